/*
 * Helpers for files and Android storage: creating directories and files, copying streams, writing
 * bytes through a FileChannel, trimming a directory by age, reading into a fixed-size array,
 * exporting to Downloads and unzipping. Unzipping drives the private helpers: each entry's
 * resolved path is checked against the destination, then writeStreamToFile skips paths containing
 * "../", creates parent directories and copies the bytes. Most methods report failure by returning
 * false, 0 or null, or by logging, rather than throwing.
 */
package com.dalreren.perftest

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileIOUtils {
    val instance: FileIOUtils get() = this

    /**
     * Null gives false, a missing path is created with all parents, and an existing directory
     * gives true. An existing non-directory falls to mkdir, whose result is returned.
     */
    fun ensureDirectory(dir: File?): Boolean = dir?.let { file ->
        when {
            file.exists().not() -> file.mkdirs()
            file.isDirectory.not() -> file.mkdir()
            else -> true
        }
    } ?: false

    private fun writeStreamToFile(
        inputStream: InputStream,
        destFile: File
    ) {
        // Such a path is skipped silently: no file is written and no error is raised.
        if (isPathTraversal(destFile)) {
            return
        }
        ensureDirectory(destFile.parentFile)
        BufferedOutputStream(FileOutputStream(destFile.absolutePath)).use { os ->
            val buf = ByteArray(4096)
            var len: Int
            // Copies in 4096-byte chunks until read returns -1. Only the output stream is closed
            // here; the caller closes the input.
            while (inputStream.read(buf).also { len = it } != -1) {
                os.write(buf, 0, len)
            }
        }
    }
    /**
     * A directory yields every regular file beneath it at any depth; any other path, even a
     * missing one, yields a one-element list.
     */
    private fun listFilesRecursive(file: File): List<File> = if (file.isDirectory) {
        file.walk().filter(File::isFile).toList()
    } else {
        listOf(file)
    }
    // rejects target paths that contain "../"
    private fun isPathTraversal(destFile: File): Boolean =
        destFile.absolutePath.contains(".." + File.separatorChar)
    /**
     * Canonical paths resolve ".." and symbolic links first, and Path.startsWith matches whole
     * name elements, so /a/out2/x does not count as inside /a/out.
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean =
        file.canonicalFile.toPath().startsWith(baseDir.canonicalFile.toPath())
    /**
     * Adds a new text/plain entry to the shared Downloads collection. If insert returns null,
     * nothing is copied. Copy errors are printed, not thrown, and remove the entry.
     */
    fun copyToDownloads(context: Context, sourceFile: File, fileName: String) {
        val resolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
        }
        val uri =
            resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        if (uri != null) {
            try {
                // The source is opened before the output stream, so a missing source file throws
                // into the catch and the just-inserted entry is deleted.
                val inputStream = FileInputStream(sourceFile)
                val outputStream = resolver.openOutputStream(uri)
                outputStream?.use { output ->
                    inputStream.use { input ->
                        input.copyTo(output)
                    }

                }
                outputStream?.flush()
                outputStream?.close()
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                resolver.delete(uri, null, null)
            }
        }
    }
    fun ensureFileExists(file: File?): Boolean = file?.let {
        if (it.exists()) {
            it.isFile
        } else if (ensureDirectory(it.parentFile)) {
            try {
                it.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    } ?: false
    /**
     * Acts only when the total size exceeds maxSize, deleting files oldest first by last-modified
     * time until the deleted bytes exceed half the total. Example: files of 100, 80 and 120 bytes,
     * oldest first, with maxSize 200. The total is 300 and the target 150. Deleting 100 and then
     * 80 reaches 180, which exceeds 150, so the 120-byte file stays.
     */
    fun trimDirectorySize(file: File, maxSize: Long) {
        try {
            val files =  listFilesRecursive(file)
            val totalSize = files.sumOf { it.length() }
            val expectedSize = (totalSize * 0.5f).toInt()
            //target is expected remaining files taking up 1/2 of the space
            if (totalSize > maxSize) {
                //list files by last modified time
                val fileDateArray = files.map { it.lastModified() to it }
                    .sortedBy { it.first }
                    .map { it.second }

                //remove file until deleted file take up 1/2 of the space
                var totalDeletedSize = 0L
                for (index in fileDateArray.indices) {
                    val targetFile = fileDateArray[index]
                    if (targetFile.exists()) {
                        totalDeletedSize += targetFile.length()
                        targetFile.delete()
                        if (totalDeletedSize > expectedSize) return
                    }
                }
            }
        } catch (e: Exception) {
            CommunityLog.d("FileIOUtils", null, e)
        }
    }
    /**
     * Fills indices offset to length-1 of a new array of size length, stopping early at end of
     * stream. Earlier indices stay zero. Example: length 10 and offset 4 read at most 6 bytes into
     * indices 4 to 9. The stream is always closed, and any exception gives null.
     */
    fun readBytes(inputStream: InputStream, length: Int, offset: Int): ByteArray? = try {
        inputStream.use { stream ->
            val byteArray = ByteArray(length)
            var readSize = 0
            while (offset + readSize < length) {
                val len =
                    stream.read(byteArray, offset + readSize, length - offset - readSize)
                if (len == -1) break
                readSize += len
            }
            byteArray
        }
    } catch (e: Exception) {
        CommunityLog.d("FileIOUtils", null, e)
        null
    }
    /**
     * Runs on the IO dispatcher and returns the destination directory. Entries whose path leaves
     * the destination are skipped. After each written file, the callback runs on Main with files
     * written divided by the entry count. With 4 entries, one a directory, it reports 0.25, 0.5
     * and 0.75.
     */
    suspend fun unzip(
        zipFile: File,
        destDirectory: File,
        callback: ((Double) -> Unit)?
    ): File = withContext(Dispatchers.IO) {
        if (!destDirectory.exists()) {
            destDirectory.mkdirs()
        }

        ZipFile(zipFile).use { zip ->
            var unzipFiles = 0
            val totalFiles = zip.size().toDouble()
            zip.entries().asSequence().forEach { entry ->
                if (!isInsideDirectory(destDirectory, destDirectory.resolve(entry.name))) {
                    return@forEach
                }
                zip.getInputStream(entry).use { stream ->
                    val entryName = entry.name
                    val file = destDirectory.resolve(entryName)

                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        // A failure on one entry is logged and extraction continues with the next.
                        try {
                            writeStreamToFile(stream!!, file)
                            withContext(Dispatchers.Main) {
                                callback?.invoke(++unzipFiles / totalFiles)
                            }
                        } catch (e: Exception) {
                            CommunityLog.d("FileIOUtils", null, e)
                        }
                    }
                }
            }
        }
        destDirectory
    }
    /**
     * Either stream null gives 0. Otherwise it closes both streams, returns the bytes copied and
     * lets copy errors propagate.
     */
    fun copyStreamBytes(inputStream: InputStream?, outputStream: OutputStream?): Long {
        if (inputStream == null || outputStream == null) return 0L

        return inputStream.use { input ->
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
    }
    /**
     * False if bytes is null or the file cannot be made to exist. With append false the stream
     * truncates the file, so channel.size() is 0 and writing starts at the beginning. isForce
     * pushes content and metadata to storage, and the channel is closed in finally.
     */
    fun writeBytes(
        file: File?,
        bytes: ByteArray?,
        append: Boolean = false,
        isForce: Boolean = false
    ): Boolean = if (bytes != null && ensureFileExists(file)) {
        var channel: FileChannel? = null
        try {
            channel = FileOutputStream(file, append).channel
            channel.position(channel.size())
            channel.write(ByteBuffer.wrap(bytes))
            if (isForce) channel.force(true)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                channel?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } else {
        false
    }
}
