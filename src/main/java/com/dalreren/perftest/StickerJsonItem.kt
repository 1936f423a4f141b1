package com.dalreren.perftest

/**
 * One emoji of the built-in emoji list (asset chat_panel_emoji_list_config.json): its group, its
 * characters and its place in the list.
 */
data class StickerJsonItem(
    val type: String,
    val content: String,
    val location: Int,
)
