/*
 * A Lazy whose value is given at construction, so always initialized.
 */
package com.dalreren.perftest

internal class InitializedValue<out T>(override val value: T) : Lazy<T>, java.io.Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
