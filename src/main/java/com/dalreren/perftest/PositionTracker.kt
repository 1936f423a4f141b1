/*
 * Records a float per key in insertion order; setPosition works only inside the tracker's scope.
 */
package com.dalreren.perftest

class PositionTracker<T> {

    private val positions = linkedMapOf<T, Float>()

    fun T.setPosition(position: Float) {
        positions[this] = position
    }

    fun getPositions(): Map<T, Float> {
        return positions
    }

}
