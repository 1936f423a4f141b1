/*
 * Produces pseudo-random ints by xorshifting five int state words and adding a counter that grows
 * by a fixed step on each call. The six-value constructor checks that the five state words are not
 * all zero, then runs nextInt 64 times before handing the generator out. nextBits takes bits from
 * one nextInt result. Deserialization runs the same state check again through readResolve.
 */
package com.dalreren.perftest

import java.io.InvalidObjectException
import java.io.Serializable

/** Pseudo-random number generator combining a xorshift state with an additive counter. */
class XorShiftRandom : RandomBase, Serializable {
    private var xState = 0
    private var yState = 0
    private var zState = 0
    private var wState = 0
    private var vState = 0
    private var addendState = 0

    /**
     * Called during Java deserialization. A bad state comes out as an InvalidObjectException whose
     * cause is the original error.
     */
    private fun readResolve(): Any {
        try {
            checkNonZeroState()
            return this
        } catch (e: Throwable) {
            throw InvalidObjectException(e.message).initCause(e)
        }
    }

    private fun checkNonZeroState() {
        // The five words are OR-ed together and then compared with 0, so only an all-zero state
        // fails. The addend is not checked.
        if (xState or yState or zState or wState or vState == 0) {
            throw IllegalArgumentException("Initial state must have at least one non-zero element.")
        }
    }

    constructor(
        x: Int,
        y: Int,
        z: Int,
        w: Int,
        v: Int,
        addend: Int
    ) {
        this.xState = x
        this.yState = y
        this.zState = z
        this.wState = w
        this.vState = v
        this.addendState = addend
        // The check runs before the warm-up calls, so an invalid state never produces output.
        checkNonZeroState()

        // Discard the first 64 outputs.
        for (i in 0..63) nextInt()
    }

    /** Creates a new generator whose state is derived from the two seeds. */
    constructor(seed1: Int, seed2: Int) : this(seed1, seed2, 0, 0, seed1.inv(), seed1 shl 10 xor (seed2 ushr 4))

    override fun nextBits(bitCount: Int): Int {
        return RandomBits.takeBits(nextInt(), bitCount)
    }

    override fun nextInt(): Int {
        val t = xState xor (xState ushr 2)
        xState = yState
        yState = zState
        zState = wState
        wState = vState
        // The words shift down one place and the newest word is mixed from the oldest one, x, and
        // itself.
        vState = vState xor (vState shl 4) xor (t xor (t shl 1))
        addendState += 362437
        // The output is the newest state word plus the counter, and both wrap on overflow.
        return vState + addendState
    }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
