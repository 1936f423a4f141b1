package com.dalreren.perftest

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.resources.R as ResR
import com.oplus.community.topic.R

/**
 * Loads the cover at [url] into [cover] and hands the bitmap to [onBitmap] (the screen colours its
 * bars after it).
 */
fun bindTopicCover(cover: ImageView, url: String?, onBitmap: ((Bitmap) -> Unit)?) {
    if (url.isNullOrEmpty()) {
        cover.setImageDrawable(null)
        return
    }
    Glide.with(cover).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            cover.setImageBitmap(resource)
            onBitmap?.invoke(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            cover.setImageDrawable(placeholder)
        }
    })
}

/**
 * A topic's head: "#name", description, thread and view counts.
 */
fun bindTopicHeader(title: TextView, subtitle: TextView, threadCount: TextView, visitedCount: TextView, topic: TopicItem?) {
    title.text = topic?.name?.let { title.context.getString(ResR.string.nova_community_topic_title_with_sharp, it) }
    subtitle.text = topic?.description
    threadCount.text = threadCount.context.getString(R.string.topic_threads_count, (topic?.threadCount ?: 0L).toInt())
    visitedCount.text = visitedCount.context.getString(R.string.topic_views_count, (topic?.viewCount ?: 0L).toInt())
}

/**
 * A topic row: cover, "#name" and thread count; a tap picks it.
 */
fun bindTopicRow(root: View, cover: ImageView, title: TextView, subtitle: TextView, topic: TopicItem?, listener: TopicSearchRepository?) {
    Glide.with(cover).load(topic?.coverUrl).into(cover)
    // A tip row (the search found nothing; recommended topics follow) shows its text alone.
    title.text = topic?.tipText ?: topic?.name?.let { title.context.getString(ResR.string.nova_community_topic_title_with_sharp, it) }
    subtitle.visibility = if (topic?.isTipItem() == true) View.GONE else View.VISIBLE
    subtitle.text = subtitle.context.getString(R.string.topic_threads_count, (topic?.threadCount ?: 0L).toInt())
    root.setOnClickListener { if (topic != null && !topic.isTipItem()) listener?.onTopicSelected(topic) }
}
