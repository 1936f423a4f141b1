/*
 * Describes repeating a duration-based animation with a repeat mode and start offset. convert
 * turns the inner animation through the given converter and wraps it in a VectorizedRepeatableSpec
 * with the same settings. Specs with equal fields are equal.
 */
package com.dalreren.perftest

class RepeatableSpec<T>(
    private val animation: DurationBasedSpec<T>,
    private val repeatMode: RepeatMode,
    private val initialStartOffset: StartOffset
) : ConvertibleFlow<T> {

    override fun <V : AnimationVector> convert(
        converter: ValueConverter<T, V>
    ): VectorizedSpec<V> = VectorizedRepeatableSpec(
        animation.convert(converter),
        repeatMode,
        initialStartOffset
    )

    override fun equals(other: Any?): Boolean {
        if (other is RepeatableSpec<*>) {
            return (other.animation == animation &&
                    other.repeatMode == repeatMode &&
                    other.initialStartOffset == initialStartOffset)
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal specs always get equal
        // hashes.
        return (animation.hashCode() * 31 + repeatMode.hashCode()) * 31 + initialStartOffset.hashCode()
    }
}
