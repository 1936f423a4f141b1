/*
 * Holds the metadata for one zip entry and derives Unix-millisecond timestamps from whichever time
 * fields were recorded. Each time getter prefers the NTFS filetime, then the extended seconds, and
 * only the modification time falls back further to the DOS date and time. Numeric fields default
 * to -1 and optional times to null to mark them as absent. copyWithExtendedTimes builds a new
 * instance with only the three extended times replaced.
 */
package com.dalreren.perftest

class ZipEntryInfo(
    val canonicalPath: EntryPath,
    val isDirectory: Boolean = false,
    private val comment: String = "",
    private val crc: Long = -1L,
    val compressedSize: Long = -1L,
    val size: Long = -1L,
    val compressionMethod: Int = -1,
    val offset: Long = -1L,
    private val dosLastModifiedAtDate: Int = -1,
    private val dosLastModifiedAtTime: Int = -1,
    /**
     * NTFS format: 100-nanosecond interval since January 1, 1601 (UTC)
     */
    private val ntfsLastModifiedAtFiletime: Long? = null,
    private val ntfsLastAccessedAtFiletime: Long? = null,
    private val ntfsCreatedAtFiletime: Long? = null,
    /**
     *  UNIX format: seconds since January 1, 1970 (UTC)
     */
    private val extendedLastModifiedAtSeconds: Int? = null,
    private val extendedLastAccessedAtSeconds: Int? = null,
    private val extendedCreatedAtSeconds: Int? = null,
) {
    /**
     * Every other constructor value is passed through unchanged; children is not a constructor
     * parameter, so the copy starts with an empty list of its own.
     */
    fun copyWithExtendedTimes(
        extendedLastModifiedAtSeconds: Int?,
        extendedLastAccessedAtSeconds: Int?,
        extendedCreatedAtSeconds: Int?
    ): ZipEntryInfo {
        return ZipEntryInfo(
            canonicalPath,
            isDirectory,
            comment,
            crc,
            compressedSize,
            size,
            compressionMethod,
            offset,
            dosLastModifiedAtDate,
            dosLastModifiedAtTime,
            ntfsLastModifiedAtFiletime,
            ntfsLastAccessedAtFiletime,
            ntfsCreatedAtFiletime,
            extendedLastModifiedAtSeconds,
            extendedLastAccessedAtSeconds,
            extendedCreatedAtSeconds
        )
    }

    /**
     * Unix timestamp in milliseconds since January 1, 1970 (UTC). Might be null.
     */
    val creationTime: Long?
        get() = when {
            ntfsCreatedAtFiletime != null -> ZipTimeUtils.fromFiletime(ntfsCreatedAtFiletime)
            // Multiplying by 1000L widens to Long first, so 86400 seconds becomes 86,400,000 ms
            // without Int overflow.
            extendedCreatedAtSeconds != null -> extendedCreatedAtSeconds * 1000L
            else -> null
        }

    val lastAccessTime: Long?
        get() = when {
            ntfsLastAccessedAtFiletime != null -> ZipTimeUtils.fromFiletime(
                ntfsLastAccessedAtFiletime
            )

            extendedLastAccessedAtSeconds != null -> extendedLastAccessedAtSeconds * 1000L
            else -> null
        }

    val lastModifiedTime: Long?
        get() = when {
            ntfsLastModifiedAtFiletime != null -> ZipTimeUtils.fromFiletime(
                ntfsLastModifiedAtFiletime
            )

            extendedLastModifiedAtSeconds != null -> extendedLastModifiedAtSeconds * 1000L
            // Only the time half is checked for -1; the date is passed to fromDos as stored.
            dosLastModifiedAtTime != -1 -> ZipTimeUtils.fromDos(
                dosLastModifiedAtDate,
                dosLastModifiedAtTime
            )

            else -> null
        }


    /**
     * Starts empty on every instance, and nothing in this class adds to it.
     */
    val children = mutableListOf<EntryPath>()
}
