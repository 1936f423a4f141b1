/*
 * Presents a subclass-supplied java.util.Random as a kotlin.random.Random. nextBits keeps the
 * upper bitCount bits of one nextInt draw.
 */
package com.dalreren.perftest

import kotlin.random.Random

internal abstract class RandomAdapter : Random() {
    abstract val random: java.util.Random

    override fun nextBits(bitCount: Int) = random.nextInt().takeUpperBits(bitCount)

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)

    override fun nextFloat(): Float = random.nextFloat()
}
