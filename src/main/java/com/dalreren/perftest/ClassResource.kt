/*
 * Wraps a loaded Class as a ClassDescriptor, taking its header and its structure and method visits
 * from ClassStructureReader over that class. The private constructor means instances come only
 * from fromClass, which first runs a structure visit into a HeaderReader and returns null when no
 * header results.
 */
package com.dalreren.perftest

class ClassResource private constructor(val klass : Class<*>, private val header : ClassHeader) : ClassDescriptor {
    override fun getClassFilePath(): String {
        // Turns the binary name into a resource path, so com.a.Outer$Inner becomes
        // com/a/Outer$Inner.class.
        return klass.name.replace('.', '/') + ".class"
    }

    override fun getHeader(): ClassHeader {
        return header
    }

    override fun readStructure(visitor: ClassDescriptor.StructureVisitor, bytes: ByteArray?) {
        ClassStructureReader.visitStructure(klass, visitor)
    }

    override fun readMethods(visitor: ClassDescriptor.MethodVisitor, bytes: ByteArray?) {
        ClassStructureReader.visitMethods(klass, visitor)
    }

    override fun getClassDescriptor(): LocalName {
        return klass.toLocalName()
    }

    /**
     * Equality and hashCode use only klass, so two resources for the same class are equal whatever
     * their headers hold.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ClassResource) {
            return klass == other.klass
        }
        return false
    }

    override fun hashCode(): Int {
        return klass.hashCode()
    }

    override fun toString() = ClassResource::class.java.name  + ": " + klass.toString()

    companion object ClassResourceFactory {
        /**
         * Creates a [ClassResource] for [klass], or returns null if no header could be read from it.
         */
        fun fromClass(klass: Class<*>): ClassResource? {
            val ba = HeaderReader()
            // The header is built from a structure visit over klass.
            ClassStructureReader.visitStructure(klass, ba)
            val header = ba.buildHeader() ?: return null
            return ClassResource(klass, header)
        }
    }
}
