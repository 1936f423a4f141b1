package com.dalreren.perftest

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Unpacks zip files.
 */
object ZipFileUtils {
    val instance: ZipFileUtils get() = this

    /**
     * Unpacks [zip] into [destDir], reporting the share of entries done (0 to 1), and returns
     * [destDir]. Entries that would land outside [destDir] are refused.
     */
    fun unzip(zip: File, destDir: File, progress: (Double) -> Unit): File {
        val root = destDir.canonicalFile
        ZipFile(zip).use { file ->
            val entries = file.entries().toList()
            entries.forEachIndexed { index, entry ->
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) {
                    throw IOException("Zip entry outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    file.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
                progress((index + 1).toDouble() / entries.size)
            }
        }
        return root
    }
}
