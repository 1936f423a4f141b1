package com.dalreren.perftest

/**
 * Generic Interface for classes that hold a Float value.
 */
interface FloatValueHolder : FloatValueSource, MutableValueHolder<Float> {
    /**
     * Set a float value.
     */
    fun setFloatValue(value: Float) {
        applyFloatValue(value)
    }

    /**
     * Writes go through setFloatValue, so overriding setFloatValue intercepts every assignment to
     * value.
     */
    override var value: Float
        get() = floatValue
        set(value) {
            setFloatValue(value)
        }

    override val floatValue: Float

    fun applyFloatValue(value: Float)
}
