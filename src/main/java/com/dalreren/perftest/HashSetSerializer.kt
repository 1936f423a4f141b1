/*
 * Builds sets through a HashSet: insert ignores the index, duplicates collapse, capacity hints do
 * nothing, and an existing HashSet is reused as the builder rather than copied.
 */
package com.dalreren.perftest

class HashSetSerializer<E>(eSerializer: TaskSource<E>) : CollectionSerializerBase<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: TypeDescriptor = HashSetDescriptor(eSerializer.descriptor)

    override fun HashSet<E>.toResult(): Set<E> = this
    override fun createBuilder(): HashSet<E> = HashSet()
    override fun HashSet<E>.builderSize(): Int = size
    override fun HashSet<E>.ensureCapacity(size: Int) {}
    override fun HashSet<E>.insert(index: Int, element: E) { add(element) }
    override fun Set<E>.toBuilder(): HashSet<E> = this as? HashSet<E> ?: HashSet(this)
}
