/*
 * Declares an empty class with no members or state.
 */
package com.dalreren.perftest

class ScrollDefaults
