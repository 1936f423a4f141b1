/*
 * Collects the classes that extend a sealed class from two places: the member scope of an
 * enclosing synthetic class, and the sealed class's own inner classes, which are walked
 * recursively. A set drops any class found in both places. The result is sorted by qualified name,
 * so its order does not depend on the order in which the scopes list their members.
 */
package com.dalreren.perftest

/**
 * Resolves the subclasses of a sealed class.
 */
object SealedSubclassResolver : ClassScopeProcessor() {

    /**
     * Resolve all sealed subclasses.
     */
    fun getSealedSubclasses(sealedClass: ClassDescriptor2, deep: Boolean): Collection<ClassDescriptor2> {
        // A class that is not sealed yields an empty list.
        if (sealedClass.modality() != Modality.SEALED) return listOf()

        val subclasses = mutableSetOf<ClassDescriptor2>()
        // With deep set, the first SyntheticClassDescriptor among all parents is searched;
        // otherwise only the direct containing declaration is searched, and only if it is one.
        val synthesizedMemberScope = if (deep) {
            DescriptorUtils.parents(sealedClass)
                .firstOrNull { it is SyntheticClassDescriptor }
        } else {
            sealedClass.containingDeclaration()
        }

        // Collect from the member scope of the enclosing SyntheticClassDescriptor.
        if (synthesizedMemberScope is SyntheticClassDescriptor) {
            collectSubclasses(sealedClass, subclasses, synthesizedMemberScope.memberScope(), deep)
        }

        // Then collect from the sealed class's own inner classes.
        val sealedSubclassesMemberScope = sealedClass.unsubstitutedInnerClassesScope

        // Recursion is always on here, so subclasses nested inside subclasses are found.
        collectSubclasses(sealedClass, subclasses, sealedSubclassesMemberScope, true)

        return subclasses.sortedWith(SubclassComparator())
    }

    private fun collectSubclasses(
        sealedClass: ClassDescriptor2,
        set: MutableSet<ClassDescriptor2>,
        scope: MemberScope,
        shouldRecurse: Boolean,
    ) {
        scope.descriptors(DescriptorKindFilter.CLASSIFIERS).forEach {
            if (it is ClassDescriptor2) {
                // Some descriptors are replaced by the classifier found under the same name in the scope.
                val classDescriptor: ClassDescriptor2? = if (it.needsRefinement()) {
                    val name = it.name
                    // The entry is replaced by the classifier registered under its name; a type
                    // alias stands for the class it expands to, and anything else is skipped.
                    when (val classifierByName = scope.findClassifier(name, LookupMode.WHEN_GET_ALL_DESCRIPTORS)) {
                        is ClassDescriptor2 -> classifierByName
                        is TypeAliasDescriptor -> classifierByName.expandedClass()
                        else -> null
                    }
                } else {
                    it
                }

                if (classDescriptor == null) return@forEach

                // Only real subclasses are added, but the recursion below still enters the inner
                // classes of a class that is not one.
                if (SubclassChecker.isSubclass(classDescriptor, sealedClass)) {
                    set.add(classDescriptor)
                }

                if (shouldRecurse) {
                    val subclassSealedSubclassesMemberScope = classDescriptor.unsubstitutedInnerClassesScope
                    collectSubclasses(
                        sealedClass,
                        set,
                        subclassSealedSubclassesMemberScope,
                        shouldRecurse
                    )
                }
            }
        }
    }

    class SubclassComparator : Comparator<Any> {
        override fun compare(o1: Any?, o2: Any?): Int {
            // Expects ClassDescriptor2 elements; compares their qualified names as strings.
            return CompareUtils.compareValues((DescriptorUtils.qualifiedName((o1 as ClassDescriptor2)).asString()), DescriptorUtils.qualifiedName((o2 as ClassDescriptor2)).asString())
        }
    }
}
