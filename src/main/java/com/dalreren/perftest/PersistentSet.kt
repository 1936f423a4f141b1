package com.dalreren.perftest

/**
 * Persistent set whose modifying operations return a new set.
 *
 */
interface PersistentSet<out E> : ExtendedSet<E> {

    override fun add(element: @UnsafeVariance E): PersistentSet<E>

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentSet<E>

    override fun remove(element: @UnsafeVariance E): PersistentSet<E>

    override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentSet<E>

    /**
     * Returns a [PersistentSet.Builder] for this set.
     *
     * @return A mutable builder for this set
     */
    fun builder(): Builder<E>

    /**
     * The builder is mutable, and build() turns its contents into a persistent set.
     */
    interface Builder<E> : MutableSet<@UnsafeVariance E> {

        /**
         * Builds a persistent set from this builder.
         *
         * @return A persistent set built from this builder
         */
        fun build(): PersistentSet<E>
    }
}
