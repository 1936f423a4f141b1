/*
 * Reflected property contract that adds a signature string and a nullable Java field.
 */
package com.dalreren.perftest

import java.lang.reflect.Field

interface FieldProperty<V> : ReflectCallable<V>, ReflectProperty<V> {
    fun getSignature(): String

    fun getJavaField(): Field?
}
