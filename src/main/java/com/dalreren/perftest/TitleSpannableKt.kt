package com.dalreren.perftest

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * A thread's title as lists and the thread page show it: a campaign thread (campaign type 1 or 2)
 * starts with its campaign tag, drawn by [CampaignTagDrawable]. [isVerify], [isFour] and
 * [isThreadDetails] name the kind of thread and page; they draw nothing of their own.
 */
fun buildTitleSpannable(
    context: Context,
    isVerify: Boolean,
    isFour: Boolean,
    title: String?,
    bigStyle: Boolean,
    campaignType: Int,
    isCampaigning: Boolean,
    isThreadDetails: Boolean,
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    if (campaignType == 1 || campaignType == 2) {
        val tag = CampaignTagDrawable(context, bigStyle, campaignType, isCampaigning).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        builder.append(" ", ImageSpan(tag, ImageSpan.ALIGN_BASELINE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")
    }
    builder.append(title.orEmpty())
    return builder
}
