/*
 * A Marker implementation that adds no state or members of its own.
 */
package com.dalreren.perftest

class EmptyMarker : Marker
