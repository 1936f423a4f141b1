/*
 * Declares an empty class with no members or behavior.
 */
package com.dalreren.perftest

class EmptyMarker3 {
}
