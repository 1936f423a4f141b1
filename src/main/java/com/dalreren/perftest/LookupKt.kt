/*
 * Top-level entry points that pass a LookupTable and target string to LookupIndexReader or
 * LookupSpanReader and return their Int unchanged.
 */
package com.dalreren.perftest

fun lookupIndex(
    range: LookupTable,
    target: String
): Int = LookupIndexReader.lookupIndex(range, target)

fun lookupOffset(
    range: LookupTable,
    target: String
): Int = LookupSpanReader.lookupOffset(range, target)

fun lookupLength(
    range: LookupTable,
    target: String
): Int = LookupSpanReader.lookupLength(range, target)
