/*
 * Holds a media item together with the view holder that shows it.
 */
package com.dalreren.perftest

import com.oplus.microfiche.internal.entity.MediaItem

data class MotionPhotoClickEvent(val media: MediaItem, val viewHolder: MediaItemViewHolder)
