package com.dalreren.perftest

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * A class, and the instance of it when there is one, whose hidden members are reached by
 * reflection. Every failure comes out as a [WrappedRuntimeException].
 */
class ClassRef private constructor(private val type: Class<*>, private val target: Any?) {

    /** Sets the field [name], declared on the class or a superclass, to [value]. */
    fun <T> setField(name: String, value: T) {
        wrap { findField(name).set(target, value) }
    }

    /** A call of the method [name] with [args]; the method is looked up when [MethodCall.invoke] runs. */
    fun method(name: String, vararg args: Any?): MethodCall = MethodCall(name, args)

    inner class MethodCall(private val name: String, private val args: Array<out Any?>) {
        fun invoke(): Any? = wrap { findMethod(name, args.size).invoke(target, *args) }
    }

    private fun findField(name: String): Field {
        var current: Class<*>? = type
        while (current != null) {
            current.declaredFields.firstOrNull { it.name == name }?.let {
                it.isAccessible = true
                return it
            }
            current = current.superclass
        }
        throw NoSuchFieldException(name)
    }

    private fun findMethod(name: String, argCount: Int): Method {
        var current: Class<*>? = type
        while (current != null) {
            current.declaredMethods.firstOrNull { it.name == name && it.parameterTypes.size == argCount }?.let {
                it.isAccessible = true
                return it
            }
            current = current.superclass
        }
        throw NoSuchMethodException(name)
    }

    private inline fun <R> wrap(block: () -> R): R = try {
        block()
    } catch (e: ReflectiveOperationException) {
        throw WrappedRuntimeException(e)
    }

    companion object {
        fun of(target: Any): ClassRef = ClassRef(target.javaClass, target)

        fun forName(className: String): ClassRef = try {
            ClassRef(Class.forName(className), null)
        } catch (e: ClassNotFoundException) {
            throw WrappedRuntimeException(e)
        }
    }
}
