package com.dalreren.perftest

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Returns the Java [Constructor] behind this Kotlin function, or `null` if its member is not a constructor.
 */
val <T> FunctionFlags<T>.javaConstructor: Constructor<T>?
    @Suppress("UNCHECKED_CAST")
    get() = ReflectionCasts.asCallableImpl(this)?.caller?.member as? Constructor<T>

/**
 * Returns the Java [Field] backing this Kotlin property, or `null` if there is none.
 */
val KPropertyRef<*>.javaField: Field?
    get() = ReflectionCasts.asPropertyImpl(this)?.javaField

/**
 * Returns the Java [Method] of this property's getter, or `null` if the getter has none.
 */
val KPropertyRef<*>.javaGetter: Method?
    get() = getter.javaMethod

/**
 * Returns the Java [Method] behind this Kotlin function, or `null` if its member is not a method.
 */
val FunctionFlags<*>.javaMethod: Method?
    get() = ReflectionCasts.asCallableImpl(this)?.caller?.member as? Method

/**
 * Returns the Java [Method] of this property's setter, or `null` if the setter has none.
 */
val KMutablePropertyRef<*>.javaSetter: Method?
    get() = setter.javaMethod

/**
 * Returns a Java [Type] instance corresponding to the given Kotlin type.
 */
val KTypeRef.javaType: Type
    get() = JavaTypes.toJavaType(this)
