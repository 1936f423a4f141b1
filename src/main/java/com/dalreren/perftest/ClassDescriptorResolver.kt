/*
 * Answers each ClassFinder lookup by delegating it to resolver, which must be assigned before the
 * first call.
 */
package com.dalreren.perftest

class ClassDescriptorResolver : ClassFinder {
    lateinit var resolver: ClassResolver

    override fun findClass(javaClass: DescriptorMember): ClassDescriptor2 {
        return resolver.resolveClass(javaClass)
    }
}
