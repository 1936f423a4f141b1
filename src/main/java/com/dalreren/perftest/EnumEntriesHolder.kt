package com.dalreren.perftest

import java.io.Serializable

internal class EnumEntriesHolder<E : Enum<E>>(entries: Array<E>) : Serializable {
    /**
     * The array's component type gives the enum class even when entries is empty.
     */
    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<E> =
        entries.javaClass.componentType!! as Class<E>

    // On deserialization, replaced by the entries of the stored enum class.
    private fun readResolve(): Any {
        return enumEntries(enumClass.getEnumConstants())
    }

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
