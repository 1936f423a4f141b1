/*
 * createFlag returns its argument unchanged, so flagZero through flagThree hold 0, 1, 2 and 3.
 */
package com.dalreren.perftest

class BitFlags {
    companion object {
        val flagZero = createFlag(0)

        val flagOne = createFlag(1)
        val flagTwo = createFlag(2)
        val flagThree = createFlag(3)

        private fun createFlag(i: Long): Long = i;
    }
}
