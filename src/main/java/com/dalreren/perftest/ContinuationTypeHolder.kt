package com.dalreren.perftest

/**
 * Kotlin 实验性协程 Continuation 类型的限定名.
 */
val continuationType = no5("kotlin.coroutines.experimental.Continuation")
