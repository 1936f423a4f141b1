/*
 * A concrete MemoryOverlay that adds nothing of its own.
 */
package com.dalreren.perftest

class DefaultOverlay : MemoryOverlay()
