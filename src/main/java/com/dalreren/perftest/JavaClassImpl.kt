/*
 * A declaration holding a Class; each getClassType call wraps it through ReflectionFactory.create.
 */
package com.dalreren.perftest

/**
 * 以 [Class] 为值的声明，提供该类对应的类型。
 */
internal class JavaClassImpl(name: Name?, klass: Class<*>) :
    DeclarationContainer(name), ClassProvider {
    private val klass = klass

    override fun getClassType() = ReflectionFactory.create(klass)

}
