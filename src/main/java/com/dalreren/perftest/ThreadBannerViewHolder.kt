package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

/** The binding [ThreadBannerAdapter] names: the ad card under a thread (article_item_advertising). */
typealias ThreadBannerBinding = ArticleItemAdvertisingBinding

/** A banner row of [ThreadBannerAdapter]. */
class ThreadBannerViewHolder(val binding: ThreadBannerBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Whether the active environment names a domain suffix; [ThreadBannerAdapter] then logs the
 * banner's own impression event.
 */
val NetworkEnvironment.EnvironmentHelper.domainSuffix: Boolean
    get() = getActiveEnvironment().domainSuffix.isNotEmpty()
