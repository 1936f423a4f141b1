package com.dalreren.perftest

import androidx.annotation.DrawableRes

/**
 * An entry of a thumbnail row: an icon with its title.
 */
data class ThumbnailItem(@DrawableRes val icon: Int, val title: String)
