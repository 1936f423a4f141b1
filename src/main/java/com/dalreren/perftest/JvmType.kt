/*
 * Models a JVM type as an array of an element type, an object named by internal name, or a
 * primitive by TypeSort. toString delegates to TypeDescriptorRenderer.
 */
package com.dalreren.perftest

sealed class JvmType {
    companion object {
        /**
         * Shared instances for the eight primitive sorts.
         */
        val BOOLEAN = PrimitiveType(TypeSort.BOOLEAN)
        val CHAR = PrimitiveType(TypeSort.CHAR)
        val BYTE = PrimitiveType(TypeSort.BYTE)
        val SHORT = PrimitiveType(TypeSort.SHORT)
        val INT = PrimitiveType(TypeSort.INT)
        val FLOAT = PrimitiveType(TypeSort.FLOAT)
        val LONG = PrimitiveType(TypeSort.LONG)
        val DOUBLE = PrimitiveType(TypeSort.DOUBLE)
    }

    override fun toString(): String {
        return TypeDescriptorRenderer.render(this)
    }

    class ArrayType(val elementType: JvmType) : JvmType()

    class ObjectType(val internalName: String) : JvmType()

    class PrimitiveType(val type: TypeSort?) : JvmType()
}
