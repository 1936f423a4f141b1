package com.dalreren.perftest

/**
 * Looks up the class data for a `classId` in the package fragments of the given provider.
 */
class ClassDataFinder(private val packageFragmentProvider: ScopeMemberProvider) :
    ClassDataSource {
    override fun findClass(classId: LocalName): ClassData? {
        for (packageFragment in PackageFragmentLookup.fragmentsOf(
            packageFragmentProvider,
            classId.packageName()
        )) {
            // Only deserialized fragments are searched. The first match wins in fragment order,
            // and null is returned when no fragment has the class.
            if (packageFragment is DeserializedPackageFragment) {
                val data = packageFragment.classDataFinder().findClass(classId)
                if (data != null) {
                    return data
                }
            }
        }

        return null
    }
}
