/*
 * Annotation carrying a names array; its empty @Target lists no targets.
 */
package com.dalreren.perftest

@Target()
annotation class Names(val names:Array<String>)
