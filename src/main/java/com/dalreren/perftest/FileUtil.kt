/*
 * Extracts a zip archive into a directory on the IO dispatcher, handling one entry at a time.
 * unzip walks the entries and hands each to extractEntry. extractEntry drops a "dist" prefix from
 * the name and skips names that resolve outside the destination. It then either creates a
 * directory or copies the bytes with Okio. Up to five failed entries are tolerated, and the sixth
 * makes unzip return false. Files written before a failure stay on disk.
 */
package com.dalreren.perftest

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source

object FileUtil {

    private const val TAG = "FileUtil"

    private fun isInsideDir(filePath: File, destinationDir: File): Boolean {
        val canonicalDestinationPath = destinationDir.canonicalPath
        // Both sides are canonical, so ".." segments and symlinks are resolved before the prefix
        // test.
        return filePath.canonicalFile.path.startsWith(canonicalDestinationPath)
    }

    private fun stripDistPrefix(dist: String): String {
        return when {
            // replace removes every occurrence and not only the leading one; "/dist/app.js"
            // becomes "app.js", and "dist/a/dist/b" becomes "a/b".
            dist.startsWith("/dist/") -> dist.replace("/dist/", "")
            dist.startsWith("dist/") -> dist.replace("dist/", "")
            else -> dist
        }
    }

    suspend fun unzip(file: File,destDir: File): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                if (!destDir.exists() && !destDir.mkdirs()) {
                    CommunityLog.warn(TAG, "unzip error: create destDir failed")
                    return@withContext false
                }
                ZipFile(file).use { zipFile ->
                    val entries = zipFile.entries()
                    // Counts entries that failed to extract; it is not a retry counter.
                    var attempts = 0

                    while (entries.hasMoreElements()) {
                        val entry = entries.nextElement()
                        val extractedSuccessfully = extractEntry(zipFile, entry, destDir)

                        if (!extractedSuccessfully) {
                            // Failures one to five are only counted; the sixth failed entry ends
                            // the whole extraction with false.
                            attempts++
                            if (attempts > 5) {
                                return@withContext false
                            }
                        }
                    }
                }
                // Still true when up to five entries failed.
                true
            } catch ( e: Exception) {
                CommunityLog.error(TAG, "unzip error", e)
                false
            }
        }
    }

    /**
     * Extracts a single ZIP entry to the specified directory if it is safe to do so.
     */

    private fun extractEntry(zipFile: ZipFile, entry: ZipEntry, destDir: File): Boolean {
        //有些文件名前面带了额外的路径
        val cleanEntryName = stripDistPrefix(entry.name)
        val targetFile = File(destDir, cleanEntryName)

        if (!isInsideDir(targetFile, destDir)) {
            return true // Safely skip, return true as this is not an error condition for subsequent entries
        }

        if (entry.isDirectory) {
            // The result of mkdirs becomes the entry's result; a directory that already exists
            // counts as success.
            return if (!targetFile.exists()) {
                targetFile.mkdirs()
            } else {
                true
            }
        }

        // Creates the parents of a file listed before its directory entry. Its result is ignored,
        // so a failure here shows up when the output stream is opened.
        targetFile.parentFile?.mkdirs()

        return try {
            // The use blocks close both streams, and FileOutputStream replaces any file already at
            // the target.
            zipFile.getInputStream(entry).source().use { inputStream ->
                FileOutputStream(targetFile).sink().buffer().use { outputStream ->
                    outputStream.writeAll(inputStream)
                }
            }
            true
        } catch ( e: Exception) {
            CommunityLog.error(TAG, "unzip error", e)
            false
        }
    }
}
