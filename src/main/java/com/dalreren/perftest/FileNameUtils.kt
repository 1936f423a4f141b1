/*
 * Finds a file name's extension from its last dot, ignoring dots inside directory parts of a path
 * written with either slash style. A null input gives null or -1.
 */
package com.dalreren.perftest

object FileNameUtils {
    @JvmStatic
    fun getExtension(fileName: String?): String? {
        if (fileName == null) return null
        val index = indexOfExtension(fileName)
        if (index == -1) return null
        // For example, "archive.tar.gz" gives "gz".
        return fileName.substring(index + 1)
    }

    @JvmStatic
    fun indexOfExtension(fileName: String?): Int {
        if (fileName == null) return -1
        val extensionPos = fileName.lastIndexOf('.')
        val lastSeparator = indexOfLastSeparator(fileName)
        // A dot before the last separator belongs to a directory. For "a.b/c", the dot at index 1
        // comes before the slash at index 3, so the result is -1.
        return if (lastSeparator > extensionPos) -1 else extensionPos
    }

    @JvmStatic
    fun indexOfLastSeparator(fileName: String?): Int {
        if (fileName == null) return -1
        val lastUnixPos = fileName.lastIndexOf('/')
        val lastWindowsPos = fileName.lastIndexOf('\\')
        return lastUnixPos.coerceAtLeast(lastWindowsPos)
    }
}
