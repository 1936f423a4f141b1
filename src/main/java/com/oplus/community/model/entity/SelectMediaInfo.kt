package com.oplus.community.model.entity

/**
 * An entry of the "add media" menu: what it says and where it picks from.
 *
 * @property name The text of the entry.
 * @property type Where the media come from: 1 the album app (images), 2 the album app (photos),
 * 6 the app's own gallery (images), 7 the app's own gallery (images and videos), 8 the camera, and
 * the album app's video entries.
 */
data class SelectMediaInfo(
    val name: String,
    val type: Int,
)
