package com.dalreren.perftest

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * Utility object for determining the file type of a given file.
 *
 * This class reads the file's magic number (first 4 bytes) and determines the corresponding file type
 * based on predefined mappings.
 */
object FileTypeDetector {

    // HashMap to store mappings from file magic numbers to their corresponding types.
    private val magicNumberMap = HashMap<String, String>()

    // init block to populate magic number mappings
    init {
        // Keys are uppercase hex of the leading bytes, two digits per byte, to match
        // readHexHeader's output exactly.
        magicNumberMap["FFD8FFE1"] = "jpg"
        magicNumberMap["89504E47"] = "png"
        magicNumberMap["47494638"] = "gif"
        magicNumberMap["49492A00"] = "tif"
        magicNumberMap["424D"] = "bmp" // 424D represents "BM" and 4D42 represents "MB"
        magicNumberMap["25504446"] = "pdf"
        magicNumberMap["504B0304"] = "zip"
        magicNumberMap["52617221"] = "rar"
        magicNumberMap["57415645"] = "wav"
        magicNumberMap["41564920"] = "avi"
        magicNumberMap["000001BA"] = "mpg"
        magicNumberMap["000001B3"] = "mpg"
        magicNumberMap["6D6F6F76"] = "mov"
        // "52494646" is the hex signature of the "RIFF" chunk at the beginning of a WebP file
        // "WEBPVP8 " signature begins at byte 8 of a WebP file
        magicNumberMap["52494646"] = "webp"
        // "ftypisom" signature for mp4
        magicNumberMap["6674797069736F6D"] = "webp"
    }

    /**
     * Converts a string to ASCII byte representation.
     *
     * @return Byte array of ASCII representation of the input string. If an unsupported
     * encoding is used, returns an empty byte array.
     */
    private fun String.toAsciiBytes(): ByteArray = try {
        this.toByteArray(Charset.forName("ASCII"))
    } catch (e: UnsupportedEncodingException) {
        byteArrayOf()
    }

    // ASCII representation of string "VP8X". Used for detecting if a WebP file is extended.
    private val vp8xPattern: ByteArray = "VP8X".toAsciiBytes()

    /**
     * Reads the header of the file and returns its hex representation.
     *
     * @param file The file to be read.
     * @return Hexadecimal string representation of the header of the file.
     */
    private fun readHexHeader(file: File): String {
        return StringBuilder().apply {
            FileInputStream(file).use { fis ->
                val buffer = ByteArray(4)
                // Only the first 4 bytes are read. In a shorter file, the unread buffer bytes stay
                // zero and appear as "00".
                fis.read(buffer, 0, buffer.size)
                for (i in buffer.indices) {
                    // Masking with 0xFF maps the signed byte to 0..255. For example, byte -1
                    // becomes "ff", not "ffffffff".
                    val hex = Integer.toHexString(buffer[i].toInt() and 0xFF)
                    // Pads single digits, so 0x0A becomes "0a" and each byte always yields two
                    // characters.
                    if (hex.length < 2) append(0)
                    append(hex)
                }
            }
        }.toString().uppercase(LocaleProvider.instance.getLocale())
    }

    /**
     * Checks if the byte array at a given index has a specific pattern.
     *
     * @param byteArray The byte array to be checked.
     * @param offset The index in the byte array to start the pattern check.
     * @param pattern The pattern to be checked against.
     * @return true if the byte array at the given index matches the pattern, false otherwise.
     */
    private fun matchesPattern(byteArray: ByteArray?, offset: Int, pattern: ByteArray?): Boolean {
        // A pattern running past the array end returns false instead of throwing. Example: a
        // 4-byte pattern at offset 12 needs at least 16 bytes.
        if (pattern == null || byteArray == null || pattern.size + offset > byteArray.size) return false
        return pattern.indices.all { i -> byteArray[i + offset] == pattern[i] }
    }

    /**
     * Checks if the given byte array indicates a VP8X (extended WebP) with a flag.
     *
     * @param imageHeaderBytes The byte array to be checked.
     * @param bytesToScanForWebP The index to start scanning for the VP8X pattern.
     * @return true if the byte array indicates a VP8X file with a specific flag, false otherwise.
     */
    private fun isVp8xWithFlag(imageHeaderBytes: ByteArray, bytesToScanForWebP: Int): Boolean {
        val isVp8x = matchesPattern(imageHeaderBytes, bytesToScanForWebP + 12, vp8xPattern)
        // Reads index offset+20 directly, so with offset 0 the array needs 21 bytes. Only flag bit
        // 0x02 is tested.
        val hasFlag = (imageHeaderBytes[bytesToScanForWebP + 20].toInt() and 0x02) == 0x02
        return isVp8x && hasFlag
    }

    /**
     * Detects the file type of a given file.
     *
     * @param file The file for which the type needs to be detected.
     * @return A string representing the type of the file (e.g., "jpg", "png", "gif"), or null if a type
     * cannot be determined or an error occurs.
     */
    fun detectType(file: File): String? {
        return try {
            val value: String = readHexHeader(file)
            // The whole header string is matched first, then its leading two bytes for shorter keys.
            // An unknown header gives null.
            magicNumberMap[value] ?: magicNumberMap[value.take(4)]
        } catch (e: Exception) {
            // Any failure, such as a missing or unreadable file, is logged and reported as null.
            communityLog.error(LOG_TAG, null, e)
            null
        }
    }

    /**
     * Check the input stream to see if it is for an extended webp image.
     *
     * This function reads the first 21 bytes of the given input stream and checks them for a VP8X
     * header with the flag bit 0x02 set.
     *
     * @param inputStream The input stream which has to be provided for this function.
     * @return true if the input stream is such a webp image; false otherwise.
     */
    fun isWebp(inputStream: InputStream): Boolean {
        // 21 bytes cover indices 0 to 20, including the flag byte that is tested. A null read
        // gives false.
        fileIo.readBytes(inputStream, 21, 0)?.let {
            return isVp8xWithFlag(imageHeaderBytes = it, bytesToScanForWebP = 0)
        } ?: return false
    }

    // Tag for logging
    private val LOG_TAG = "FileMagicNumber"

    private val communityLog = CommunityLog

    private val fileIo = FileIOUtils
}
