package com.dalreren.perftest

/**
 * A span whose edges never take in typed text: the toolbar sync leaves its flags as they are.
 */
interface SpanLock
