package com.dalreren.perftest

interface PackageFileProvider {
    /**
     * Returns the file names found for the given package.
     */
    fun listPackageFiles(packageFqName: String): List<String>

    /**
     * Null-object implementation: every package reports an empty file list, never null.
     */
    object EmptyPackageFileProvider : PackageFileProvider {
        override fun listPackageFiles(packageFqName: String): List<String> {
            return emptyList()
        }
    }
}
