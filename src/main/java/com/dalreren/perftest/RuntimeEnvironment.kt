/*
 * Builds a Kotlin runtime module for a given class loader and keeps its module descriptor together
 * with a RuntimeContainer.
 */
package com.dalreren.perftest

class RuntimeEnvironment private constructor(
    val moduleDescriptor: ModuleDescriptor,
    val runtimeContainer: RuntimeContainer
) {
    val packageProvider: PackageProvider get() = moduleDescriptor.packageProvider()

    companion object {
        fun create(classLoader: ClassLoader): RuntimeEnvironment {
            // The same finder instance goes to the module factory and to RuntimeContainer, so both
            // search classLoader.
            val reflectKotlinClassFinder = ClassLoaderKotlinClassFinder(classLoader)
            // The second finder searches the loader that loaded kotlin.Unit, rather than
            // classLoader.
            val result = RuntimeModuleFactory.create(
                reflectKotlinClassFinder,
                ClassLoaderKotlinClassFinder(Unit::class.java.classLoader),
                ClassLoaderJavaClassFinder(classLoader),
                "runtime module for $classLoader",
                SealedInheritorsProvider.DEFAULT,
                LookupTracker.NONE,
            )
            val moduleDescriptor = result.moduleHolder().descriptor()
            val packagePartProvider = result.packagePartProvider()

            val runtimeContainer = RuntimeContainer(packagePartProvider, reflectKotlinClassFinder)

            return RuntimeEnvironment(moduleDescriptor, runtimeContainer)
        }
    }
}
