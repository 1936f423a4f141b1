package com.dalreren.perftest

import android.icu.text.NumberFormat
import android.widget.ImageView
import android.widget.TextView
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

/**
 * Marks the image view as activated when the article is collected.
 */
fun bindLikedState(imageView: ImageView, threadDetails: CircleArticle?) {
    // A null article shows as not collected.
    val liked = threadDetails?.isCollected ?: false
    imageView.isActivated = liked
}

/**
 * Shows the formatted count, or the "saved" label when the count is not positive.
 */
fun bindSavedCount(textView: TextView, threadDetails: CircleArticle?) {
    // A null article counts as 0, so the saved label shows. Positive counts use the default
    // locale, e.g. 12345 as 12,345 in English.
    val likeCount = threadDetails?.likeCount ?: 0L
    val formatted = if (likeCount > 0) NumberFormat.getInstance()
        .format(likeCount) else textView.context.resources.getString(
        R.string.nova_community_profile_tab_saved
    )
    textView.text = formatted
}
