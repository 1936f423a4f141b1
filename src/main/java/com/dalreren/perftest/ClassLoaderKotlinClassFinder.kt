/*
 * Finds Kotlin classes by loading them through the given class loader and wrapping the loaded
 * class as a ClassResource. Both lookup overrides turn their key into a class name string and
 * share one private helper. Built-ins files are served from a cache, and only for packages under
 * the built-ins package name.
 */
package com.dalreren.perftest

import java.io.InputStream

class ClassLoaderKotlinClassFinder(
    private val classLoader: ClassLoader,
) : KotlinClassFinder {

    private val cache = ClassCache()

    private fun findKotlinClassByName(name: String): KotlinClassFinder.FindResult? {
        // Gives null when the class can't be loaded or fromClass returns null for it.
        return ClassLoaderUtils.loadClassOrNull(classLoader, name)?.let { kls ->
            ClassResource.fromClass(kls)?.let {
                return KotlinClassFinder.FindResult.Found(it)
            }
        }
    }

    override fun findKotlinClass(javaClass: JavaClass, metadataVersion: MetadataVersion): KotlinClassFinder.FindResult? {
        val fqName = javaClass.fqName?.asString() ?: return null
        return findKotlinClassByName(fqName)
    }

    override fun findKotlinClassById(classId: LocalName, metadataVersion: MetadataVersion): KotlinClassFinder.FindResult? {
        val className = ClassNameFormatter.format(classId)
        return findKotlinClassByName(className)
    }

    override fun openBuiltInsFile(packageFqName: FqName): InputStream? {
        if (!packageFqName.startsWith(BuiltInsConstants.BUILT_INS_PACKAGE_FQ_NAME)) return null
        return cache.get(BuiltInsResources.resolve(packageFqName))
    }
}
