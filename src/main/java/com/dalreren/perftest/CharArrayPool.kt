/*
 * Lends char arrays from the base pool, requesting 128 each time, and takes them back.
 */
package com.dalreren.perftest

object CharArrayPool : ArrayPoolBase() {
    fun obtain(): CharArray {
        return super.take(128)
    }

    fun recycle(array: CharArray){
        release(array)
    }
}
