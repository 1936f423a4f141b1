package com.oplus.gallery.foundation.fileaccess.extension

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.OsConstants
import android.util.Log
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Wraps one native container bound to one file descriptor. Every use of nativePointer goes through
 * lock: queries share the read lock, while edits, close and editor start take the write lock, so a
 * release can't run in the middle of a native call.
 */
class FileExtendedContainer : Closeable {

    /**
     * Container editor which used to edit extension data in container.
     */
    inner class Editor {
        /**
         * Starting the editor opens a native write session that commit() ends. If no source is
         * set, the editor is still built, but each of its methods then returns false.
         */
        init {
            lock.write {
                if (!isAvailable()) {
                    Log.e(TAG, "Instance is not available when create editor, should call setDataSource first.")
                    return@write
                }
                nativeBeginWrite(nativePointer)
            }
        }

        /**
         * Add extension data into container.
         *
         * @param itemName Extension item name.
         * @param data Extension data.
         * @param length Length of [data].
         * @return If success returns true, else false.
         */
        fun addExtensionData(itemName: String, data: ByteArray, length: Int = data.size): Boolean =
            this@FileExtendedContainer.lock.write {
                if (!this@FileExtendedContainer.isAvailable()) {
                    Log.e(TAG, "Instance is null when add extension data, should call setDataSource first.")
                    return@write false
                }

                val nameBytes = itemName.toByteArray()
                // Passing an empty array with length 0 is the same call removeExtensionData uses
                // to delete an item. Any existing item with this name is cleared before the new
                // data is written.
                val removeResult =
                    this@FileExtendedContainer.nativeAddExtensionData(this@FileExtendedContainer.nativePointer, nameBytes, ByteArray(0), 0)
                Log.d(TAG, "[addExtensionData] remove extension data result $removeResult")

                // The new data is written only after the removal succeeded. Otherwise writeResult
                // stays NATIVE_RESULT_DEFAULT, so the result is false.
                val writeResult = if (removeResult == NATIVE_RESULT_OK) {
                    this@FileExtendedContainer.nativeAddExtensionData(this@FileExtendedContainer.nativePointer, nameBytes, data, length).also {
                        Log.d(TAG, "[addExtensionData] add extension data result $it")
                    }
                } else {
                    NATIVE_RESULT_DEFAULT
                }
                return@write removeResult == NATIVE_RESULT_OK && writeResult == NATIVE_RESULT_OK
            }

        /**
         * Remove extension data from container.
         *
         * @param itemName Extension item name.
         * @return If success returns true, else false.
         */
        fun removeExtensionData(itemName: String): Boolean = this@FileExtendedContainer.lock.write {
            if (!this@FileExtendedContainer.isAvailable()) {
                Log.e(TAG, "Instance is null when add extension data, should call setDataSource first.")
                return@write false
            }

            val nameBytes = itemName.toByteArray()
            this@FileExtendedContainer.nativeAddExtensionData(this@FileExtendedContainer.nativePointer, nameBytes, ByteArray(0), 0)
                .also { Log.d(TAG, "Remove extension data result $it") } == NATIVE_RESULT_OK
        }

        /**
         * Set tag data to container.
         *
         * @param tagName Tag string value.
         * @return If success returns true, else false.
         */
        fun setTag(tagName: String): Boolean =
            this@FileExtendedContainer.lock.write {
                if (!this@FileExtendedContainer.isAvailable()) {
                    Log.e(TAG, "Instance is null when set tag, should call setDataSource first.")
                    return@write false
                }
                // toByteArray() encodes UTF-8, matching the String(bytes) decoding in getTag().
                val nameBytes = tagName.toByteArray()
                val setTagResult = nativeSetTag(nativePointer, nameBytes)
                Log.d(TAG, "Set tag result $setTagResult, nameBytes ${nameBytes.contentToString()}, size ${nameBytes.size}")
                if (setTagResult != NATIVE_RESULT_OK) {
                    return@write false
                }
                return@write true
            }

        /**
         * Set original data to container.
         *
         * @param data Original data which will be set to container.
         * @param length Length of [data].
         * @return If success returns true, else false.
         */
        fun setOriginalData(data: ByteArray, length: Int = data.size): Boolean =
            this@FileExtendedContainer.lock.write {
                if (!this@FileExtendedContainer.isAvailable()) {
                    Log.e(TAG, "Instance is null when set original data, should call setDataSource first.")
                    return@write false
                }
                // length may be smaller than data.size to store only a prefix of the array.
                val setReservedSpaceResult = nativeSetOriginalData(nativePointer, data, length)
                Log.d(TAG, "Set original data result $setReservedSpaceResult")
                if (setReservedSpaceResult != NATIVE_RESULT_OK) {
                    return@write false
                }
                return@write true
            }

        /**
         * Commit all changes to container.
         *
         * @return If success returns true, else false.
         */
        fun commit(): Boolean = this@FileExtendedContainer.lock.write {
            if (!this@FileExtendedContainer.isAvailable()) {
                Log.e(TAG, "Instance is null when commit, should call setDataSource first.")
                return@write false
            }
            return@write nativeEndWrite(nativePointer).also { Log.d(TAG, "End write result $it") } ==
                NATIVE_RESULT_OK
        }

        /**
         * Copy all extension data from source file which specified by [src] to current file.
         *
         * @param src Source file.
         * @return If success returns true, else false.
         */
        fun copyAllExtensionData(src: FileExtendedContainer): Boolean =
            this@FileExtendedContainer.lock.write {
                if (!this@FileExtendedContainer.isAvailable()) {
                    Log.e(TAG, "Instance is null when copy AllExtensionData, should call setDataSource first.")
                    return@write false
                }
                return@write nativeCopyAllExtensionData(src.nativePointer, this@FileExtendedContainer.nativePointer)
                    .also { Log.d(TAG, "CopyAllExtensionData result $it") } == NATIVE_RESULT_OK
            }
    }

    /**
     * Open file at [path] with [openFileMode].
     *
     * @param path File absolute path.
     * @param openFileMode File open mode.
     * @return If success returns true, else false.
     */
    fun setDataSource(path: String, openFileMode: OpenFileMode = OpenFileMode.MODE_READ): Boolean {
        // Truncation happens here, when the file is opened. The native side only sees read or
        // read/write (see toFileFDMode).
        val mode = when (openFileMode) {
            OpenFileMode.MODE_READ -> ParcelFileDescriptor.MODE_READ_ONLY
            OpenFileMode.MODE_READ_AND_WRITE -> ParcelFileDescriptor.MODE_READ_WRITE
            OpenFileMode.MODE_READ_AND_WRITE_AND_TRUNC -> ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE
        }

        runCatching {
            ParcelFileDescriptor.open(File(path), mode)?.let {
                // On success the container owns the descriptor and closes it in close(). On
                // failure it is closed here so it does not leak.
                val ret = setDataSourceInternal(it, true, openFileMode)
                Log.e(TAG, "Set data source with file path success? $ret.")
                if (!ret) {
                    it.close()
                }
                // This return leaves setDataSource from inside the inline lambdas, so success
                // never reaches the final false.
                return ret
            } ?: Log.e(TAG, "Open file path failed with null value returned.")
        }.onFailure {
            Log.e(TAG, "Open file path failed with exception ${it.message}")
        }
        return false
    }

    /**
     * Open file with [uri].
     *
     * @param context Android Context instance.
     * @param uri File uri.
     * @param openFileMode File open mode.
     * @return If success returns true, else false.
     */
    fun setDataSource(context: Context, uri: Uri, openFileMode: OpenFileMode = OpenFileMode.MODE_READ): Boolean {
        runCatching {
            // openFileMode.mode is the string mode form expected by
            // ContentResolver.openFileDescriptor.
            context.contentResolver.openFileDescriptor(uri, openFileMode.mode)?.let {
                val ret = setDataSourceInternal(it, true, openFileMode)
                Log.e(TAG, "Set data source with uri success? $ret.")
                if (!ret) {
                    it.close()
                }
                return ret
            } ?: Log.e(TAG, "Open file uri failed with null value returned. $uri")
        }.onFailure {
            Log.e(TAG, "Open file uri failed with exception ${it.message}")
        }
        return false
    }

    /**
     * Open file through [descriptor].
     *
     * @param descriptor File fd descriptor.
     * @param openFileMode File open mode.
     * @param closeFdWhenCloseContainer If true, will close [descriptor] when close container.
     * @return If success returns true, else false.
     */
    fun setDataSource(descriptor: ParcelFileDescriptor, openFileMode: OpenFileMode = OpenFileMode.MODE_READ, closeFdWhenCloseContainer: Boolean = false): Boolean =
        setDataSourceInternal(descriptor, closeFdWhenCloseContainer, openFileMode)

    /**
     * Erase extension data from the file set by setDataSource.
     *
     * @return If success returns true, else false.
     */
    fun eraseExtensionData(): Boolean {
        // A file without extension data has nothing to erase, so this counts as success.
        if (!isExtendFileType()) {
            return true
        }

        // A closed container yields NATIVE_RESULT_DEFAULT (-1), which this check rejects along
        // with zero.
        val orgDataLen = getOriginalDataLength()
        if (orgDataLen <= 0) {
            Log.e(TAG, "Original data length is invalid with value $orgDataLen")
            return false
        }

        parcelFileDescriptor?.let {
            runCatching {
                val st = Os.fstat(it.fileDescriptor)
                // A file shorter than its own original data is inconsistent, so it is left
                // untouched.
                if (st.st_size < orgDataLen) {
                    Log.e(TAG, "File total length ${st.st_size} smaller than original data length $orgDataLen")
                    return false
                }

                // Truncating to the original length drops everything stored after it. For example,
                // original data of 1000 bytes in a 1500-byte file leaves a 1000-byte file. If the
                // sizes are equal, nothing changes. The descriptor must be writable for ftruncate
                // to succeed.
                if (st.st_size > orgDataLen) {
                    // Rewinds the descriptor's offset so it does not point past the new end of
                    // file.
                    Os.lseek(it.fileDescriptor, 0, OsConstants.SEEK_SET)
                    Os.ftruncate(it.fileDescriptor, orgDataLen.toLong())
                }
                return true
            }.onFailure { e ->
                Log.e(TAG, "Failed to erase extension data with exception ${e.message}")
            }
        }
        // Reached when no descriptor is set or fstat/ftruncate threw.
        return false
    }

    /**
     * Get extension data item from container.
     *
     * @param itemName Extension item name. If cannot find item, will return null.
     * @return Item data which specified by [itemName], null if cannot find an valid item match [itemName].
     */
    fun getExtensionData(itemName: String): ByteArray? =
        lock.read {
            return when {
                // An empty name returns null without reaching native code.
                itemName.isEmpty() -> {
                    Log.w(TAG, "Extension name is empty, just return empty content.")
                    null
                }

                !isAvailable() -> {
                    Log.e(TAG, "Instance is closed when get extension data, should call setDataSource first.")
                    null
                }

                else -> {
                    nativeGetExtensionData(nativePointer, itemName.toByteArray())
                }
            }
        }

    /**
     * Get container original data.
     *
     * @return Original data.
     */
    fun getOriginalData(): ByteArray? =
        lock.read {
            return when {
                !isAvailable() -> {
                    Log.e(TAG, "Instance is closed when get original data, should call setDataSource first.")
                    null
                }

                else -> {
                    nativeGetOriginalData(nativePointer).also {
                        Log.d(TAG, "Get original data success? ${it != null}")
                    }
                }
            }
        }

    /**
     * Get container original data length.
     *
     * @return Original data length.
     */
    fun getOriginalDataLength(): Int =
        lock.read {
            return when {
                !isAvailable() -> {
                    Log.e(TAG, "Instance is closed when get original data, should call setDataSource first.")
                    NATIVE_RESULT_DEFAULT
                }

                else -> nativeGetOriginalDataLength(nativePointer)
            }
        }

    /**
     * Get container tag data.
     *
     * @return Tag string value.
     */
    fun getTag(): String? =
        lock.read {
            return when {
                !isAvailable() -> {
                    Log.e(TAG, "Instance is closed when get tag, should call setDataSource first.")
                    null
                }

                else -> {
                    // Bytes are decoded as UTF-8, the same charset setTag() encodes with.
                    nativeGetTag(nativePointer)?.let { String(it) } ?: kotlin.run {
                        Log.w(TAG, "Tag array is null.")
                        null
                    }
                }
            }
        }

    /**
     * Whether file is extension file.
     *
     * @return If file is extension file returns true, else false.
     */
    fun isExtendFileType(): Boolean =
        lock.read {
            return when {
                !isAvailable() -> {
                    Log.e(TAG, "Instance is closed when check file type, should call setDataSource first.")
                    false
                }

                else -> nativeIsExtendFileType(nativePointer)
            }
        }

    /**
     * Create an editor instance which can change data in file. If current fd mode is MODE_READ, cannot get editor instance.
     *
     * @return Editor instance.
     */
    fun editor(): Editor? {
        // Only MODE_READ is refused; both write modes, including the truncating one, allow
        // editing.
        if (openFileMode == OpenFileMode.MODE_READ) {
            Log.e(TAG, "[Editor], current openFileMode is READ_ONLY, should setDataSource with MODE_READ_AND_WRITE")
            return null
        }

        return Editor()
    }

    private var isFdOpenedInternal: Boolean = true

    private var openFileMode: OpenFileMode = OpenFileMode.MODE_READ

    private var parcelFileDescriptor: ParcelFileDescriptor? = null

    private val lock = ReentrantReadWriteLock()

    /**
     * NATIVE_NULL_POINTER (0) means "no source set or already closed", which is what isAvailable()
     * checks.
     */
    private var nativePointer: Long = NATIVE_NULL_POINTER

    @Throws(IOException::class)
    override fun close() {
        // The pointer is reset after release so every later call sees the container as
        // unavailable. The descriptor is closed only when the container opened it itself.
        lock.write {
            nativeReleaseContainer(nativePointer)
            nativePointer = NATIVE_NULL_POINTER
            if (isFdOpenedInternal) {
                parcelFileDescriptor?.close()
            }

            Log.d(TAG, "Close file extend container instance success.")
        }
    }

    // check whether file extend container has been closed
    private fun isAvailable(): Boolean = nativePointer != NATIVE_NULL_POINTER

    private fun setDataSourceInternal(descriptor: ParcelFileDescriptor, isFdOpenedInternal: Boolean = true, openFileMode: OpenFileMode = OpenFileMode.MODE_READ): Boolean {
        // A container already holding a source refuses a second one. After close() the pointer is
        // null again, so the instance can take a new source.
        lock.read {
            if (isAvailable()) {
                Log.e(TAG, "Container is in use now, should not call setDataSource.")
                return false
            }
            // Native code receives only the raw fd number. parcelFileDescriptor is kept so the fd
            // stays open and can be closed in close().
            nativePointer = nativeSetDataSource(descriptor.fd, openFileMode.toFileFDMode().mode, DataSourceMode.MODE_FILE.mode)
            parcelFileDescriptor = descriptor
            this.isFdOpenedInternal = isFdOpenedInternal
            this.openFileMode = openFileMode
        }
        return isAvailable()
    }

    /**
     * Truncation is already applied when the file is opened, so the truncating mode is plain
     * read/write for the native side.
     */
    private fun OpenFileMode.toFileFDMode(): FileFdMode =
        when (this) {
            OpenFileMode.MODE_READ -> FileFdMode.READ_ONLY
            OpenFileMode.MODE_READ_AND_WRITE -> FileFdMode.READ_AND_WRITE
            OpenFileMode.MODE_READ_AND_WRITE_AND_TRUNC -> FileFdMode.READ_AND_WRITE
        }

    /**
     * File fd open mode.
     */
    private enum class FileFdMode(val mode: Int) {
        /**
         * These numbers are passed as Ints to nativeSetDataSource, so their values carry meaning
         * on the native side.
         */
        READ_ONLY(0),
        READ_AND_WRITE(1)
    }

    /**
     * Data source open mode.
     */
    private enum class DataSourceMode(val mode: Int) {
        /**
         * These numbers are passed as Ints to nativeSetDataSource, so their values carry meaning
         * on the native side.
         */
        MODE_MEMORY(0),
        MODE_FILE(1)
    }

    private external fun nativeSetDataSource(fd: Int, fdMode: Int, dataSourceMode: Int): Long

    private external fun nativeSetTag(ptr: Long, tagNameUTF8: ByteArray): Int

    private external fun nativeSetOriginalReservedSpace(byteCount: Int): Int

    private external fun nativeSetOriginalData(ptr: Long, data: ByteArray, length: Int): Int

    private external fun nativeGetTag(prt: Long): ByteArray?

    private external fun nativeBeginWrite(ptr: Long): Int

    private external fun nativeEndWrite(ptr: Long): Int

    private external fun nativeReleaseContainer(ptr: Long): Int

    private external fun nativeIsExtendFileType(ptr: Long): Boolean

    private external fun nativeGetOriginalData(ptr: Long): ByteArray?

    private external fun nativeGetOriginalDataLength(srcPtr: Long): Int

    private external fun nativeGetExtensionData(ptr: Long, nameUTF8: ByteArray): ByteArray?

    private external fun nativeAddExtensionData(ptr: Long, nameUTF8: ByteArray, data: ByteArray, length: Int): Int

    private external fun nativeCopyAllExtensionData(srcPtr: Long, desPtr: Long): Int

    companion object {
        private const val TAG = "FileExtendedContainer"

        /**
         * Native calls return 0 for success. -1 is the failure value used on the Kotlin side when
         * no native call is made.
         */
        private const val NATIVE_RESULT_OK = 0

        private const val NATIVE_RESULT_DEFAULT = -1

        private const val NATIVE_NULL_POINTER = 0L

        /**
         * The library loads once, with the class. A load failure is only logged, and any later
         * external call then throws UnsatisfiedLinkError.
         */
        init {
            runCatching {
                System.loadLibrary("gallery_fileextender")
            }.onFailure {
                Log.e(TAG, "Failed to extract native libraries due to .so file $it")
            }
        }

        /**
         * Erase extension data which specified by [path].
         * @param path File path.
         *
         * @return If success returns true, else false.
         */
        @JvmStatic
        fun eraseExtensionData(path: String): Boolean {
            // use() closes the container, and with it the internally opened descriptor, on every
            // return path.
            FileExtendedContainer().use {
                return if (it.setDataSource(path, OpenFileMode.MODE_READ_AND_WRITE)) {
                    it.eraseExtensionData().also {
                        Log.d(TAG, "Erase data with path success ? $it.")
                    }
                } else {
                    false
                }
            }
        }

        /**
         * Erase extension data which specified by [uri].
         * @param uri File uri.
         *
         * @return If success returns true, else false.
         */
        @JvmStatic
        fun eraseExtensionData(context: Context, uri: Uri): Boolean {
            FileExtendedContainer().use {
                if (it.setDataSource(context, uri, OpenFileMode.MODE_READ_AND_WRITE)) {
                    return it.eraseExtensionData().also {
                        Log.d(TAG, "Erase data with uri success ? $it.")
                    }
                }
            }

            return false
        }
    }

    /**
     * Clone current file to file in [dstFileDescriptor] using [cloneMode].
     *
     * @param dstFileDescriptor Dst file descriptor.
     * @param cloneMode Clone mode.
     * @return If clone success, returns true, else false.
     */
    private fun clone(dstFileDescriptor: ParcelFileDescriptor, cloneMode: CloneMode = CloneMode.WHOLE_FILE): Boolean =
        when (cloneMode) {
            // Whole-file and original-only copies are byte ranges, copied with Java channels.
            // Extension-only copying needs the native library.
            CloneMode.WHOLE_FILE, CloneMode.ORIGINAL_ONLY -> cloneUsingJavaApi(dstFileDescriptor, cloneMode)
            CloneMode.EXTENSION_ONLY -> cloneUsingExtendedLib(dstFileDescriptor, cloneMode)
        }

    /**
     * Clone current file to file at [path] using [cloneMode].
     *
     * @param path Dst file absolute path.
     * @param cloneMode Clone mode.
     * @return If clone success, returns true, else false.
     */
    fun clone(path: String, cloneMode: CloneMode = CloneMode.WHOLE_FILE): Boolean {
        val desFile = File(path)
        val openFileMode = when (cloneMode) {
            // Truncating the destination keeps a longer old file from leaving stale bytes after
            // the copied range. Extension-only keeps the destination's content, since extension
            // data is added to that file.
            CloneMode.WHOLE_FILE, CloneMode.ORIGINAL_ONLY -> ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE

            CloneMode.EXTENSION_ONLY -> ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE
        }

        runCatching {
            ParcelFileDescriptor.open(desFile, openFileMode)?.use { fd ->
                return clone(fd, cloneMode).also { ret ->
                    Log.d(TAG, "Clone file with path and mode $cloneMode success? $ret")
                }
            } ?: Log.e(TAG, "Open file path returns null when clone file.")
        }.onFailure {
            Log.e(TAG, "Open file path failed when clone file with exception ${it.message}")
        }
        return false
    }

    /**
     * Clone current file to file at [uri] using [cloneMode].
     *
     * @param context Android Context instance.
     * @param uri Dst file uri.
     * @param cloneMode Clone mode.
     * @return If clone success, returns true, else false.
     */
    fun clone(context: Context, uri: Uri, cloneMode: CloneMode = CloneMode.WHOLE_FILE): Boolean {
        val openFileMode: String = when (cloneMode) {
            CloneMode.WHOLE_FILE, CloneMode.ORIGINAL_ONLY -> OpenFileMode.MODE_READ_AND_WRITE_AND_TRUNC.mode
            CloneMode.EXTENSION_ONLY -> OpenFileMode.MODE_READ_AND_WRITE.mode
        }

        runCatching {
            context.contentResolver.openFileDescriptor(uri, openFileMode)?.use { fd ->
                return clone(fd, cloneMode).also { ret ->
                    Log.d(TAG, "Clone file with uri and mode $cloneMode success? $ret")
                }
            } ?: Log.e(TAG, "Open file path failed when clone file with null value.")
        }.onFailure {
            Log.e(TAG, "Failed to open file uri when clone with exception ${it.message}")
        }
        return false
    }

    /**
     * Unsupported modes are rejected before the copy starts.
     */
    @Throws(UnsupportedOperationException::class)
    private fun cloneUsingJavaApi(dstFileDescriptor: ParcelFileDescriptor, cloneMode: CloneMode): Boolean {
        if (cloneMode != CloneMode.ORIGINAL_ONLY && cloneMode != CloneMode.WHOLE_FILE) {
            Log.e(TAG, "Not support clone by java api with mode $cloneMode")
            return false
        }
        val srcFileDescriptor = parcelFileDescriptor ?: return false
        FileOutputStream(dstFileDescriptor.fileDescriptor).use { copiedFd ->
            FileInputStream(srcFileDescriptor.fileDescriptor).use { originalFd ->
                runCatching {
                    val copiedChannel = copiedFd.channel
                    val originalChannel = originalFd.channel
                    val length = when (cloneMode) {
                        // A negative native length falls back to the full file size. For example,
                        // -1 makes this copy the whole source.
                        CloneMode.ORIGINAL_ONLY -> nativeGetOriginalDataLength(nativePointer).toLong().takeIf {
                            if (it < 0) {
                                Log.w(TAG, "Read original data length failed with result $it")
                                return@takeIf false
                            }
                            return@takeIf it >= 0
                        } ?: originalChannel.size()
                        CloneMode.WHOLE_FILE -> originalChannel.size()
                        else -> throw UnsupportedOperationException()
                    }
                    // The channel shares the container's descriptor offset. transferFrom reads
                    // from the source channel's current position, so it is moved to 0, then
                    // restored so other reads through the same descriptor are unaffected.
                    val originalPosition = originalChannel.position()
                    originalChannel.position(0)
                    val copyTotal = copiedChannel.transferFrom(originalChannel, 0, length)
                    originalChannel.position(originalPosition)
                    Log.d(TAG, "Successful clone file size $copyTotal, total size $length")
                    return true
                }.onFailure {
                    Log.e(TAG, "Clone file failed with exception ${it.message}")
                }
            }
        }

        return false
    }

    private fun cloneUsingExtendedLib(dstFileDescriptor: ParcelFileDescriptor, cloneMode: CloneMode): Boolean {
        if (cloneMode != CloneMode.EXTENSION_ONLY) {
            Log.e(TAG, "Not support clone by extend file lib with mode $cloneMode")
            return false
        }

        val dstExtendedFile = FileExtendedContainer()
        dstExtendedFile.use {
            // Read/write mode is needed so editor() returns an editor. Passing true makes this
            // temporary container close the descriptor in close().
            if (!it.setDataSourceInternal(dstFileDescriptor, true, OpenFileMode.MODE_READ_AND_WRITE)) {
                return false
            }
            val editor = it.editor()
            val copyResult = editor?.copyAllExtensionData(this) ?: false
            val commitResult = editor?.commit() ?: false.also {
                Log.d(TAG, "[cloneUsingExtendedLib] failed with editor instance is null.")
            }
            return copyResult && commitResult
        }
    }
}
