package com.dalreren.perftest

import android.net.Uri
import com.oplus.microfiche.internal.entity.AlbumItem

/**
 * Albums of one bucket being merged into one; [count] counts the merged ones.
 */
data class AlbumGroup(
    val bucketId: String?,
    val displayName: String?,
    val coverUri: Uri,
    val mediaCount: Long,
) {
    var count: Long = 0L

    /**
     * The merged album: the first one's name and cover, and as many media as were merged.
     */
    fun toAlbumItem(): AlbumItem = AlbumItem(bucketId, displayName, coverUri, count)
}
