package com.dalreren.perftest

import com.oplus.community.appupgrade.entity.VersionInfo

/**
 * The state of an APK download, as the upgrade panel shows it.
 */
sealed class DownloadState<out T> {

    /**
     * [progress] is the fraction downloaded, from 0 to 1.
     */
    data class Progress(val progress: Double) : DownloadState<Nothing>()

    data class Completed<out T>(val file: T, val versionInfo: VersionInfo) : DownloadState<T>()

    data class Failure(val error: Throwable, val versionInfo: VersionInfo) : DownloadState<Nothing>()

    /**
     * The download was cancelled.
     */
    data class Aborted(val value: Unit) : DownloadState<Nothing>()
}
