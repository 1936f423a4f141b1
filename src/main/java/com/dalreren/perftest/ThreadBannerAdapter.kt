/*
 * Binds thread banner ads into rows and reports them. Each bind gives the binding the ad and the
 * thread handler, and logs an analytics impression. recordBannerImpression runs only the first
 * time a given ad is bound; a set that lives as long as the adapter tracks this.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil

open class ThreadBannerAdapter(private val threadHandler: ThreadHandler): BaseContentAdapter<AdvertisingInfo, ThreadBannerViewHolder>() {
    /**
     * Ads already bound. Membership follows AdvertisingInfo equality, so an ad equal to one
     * already seen is not recorded again.
     */
    private val seenItems = linkedSetOf<AdvertisingInfo>()

    init {
        setDiffCallback(ArticleDiffCallback())
    }

    private fun logImpression(articleAdvertising: AdvertisingInfo) {
        // The flag picks the event: a thread banner event that carries the destination and title,
        // or a recommended article event with a fixed position of 1.
        if (Constants.HELPER.domainSuffix) {
            Analytics.logEvent(
                "logEventThreadBannerImpression",
                "screen_name" to "Article_Details",
                "thread_id" to "Thread+${threadHandler.threadId()}",
                "destination" to articleAdvertising.destination,
                "title" to articleAdvertising.title,
            )
        } else {
            Analytics.logEvent(
                "logEventRecommendedArticleImpression",
                "screen_name" to "Article_Details",
                "destination" to "Thread+${threadHandler.threadId()}",
                "position" to 1
            )
        }
    }

    override fun convert(holder: ThreadBannerViewHolder, item: AdvertisingInfo) {
        val binding = holder.binding
        binding.setAdvertising(item)
        binding.setHandler(this.threadHandler)
        if (this.seenItems.add(item)) {
            this.threadHandler.recordBannerImpression()
        }
        // Logged on every bind, including rebinds of ads already seen.
        logImpression(item)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ThreadBannerViewHolder {
        val binding = ThreadBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThreadBannerViewHolder(binding)
    }

    class ArticleDiffCallback: DiffUtil.ItemCallback<AdvertisingInfo>() {
        override fun areItemsTheSame(oldItem: AdvertisingInfo, newItem: AdvertisingInfo): Boolean {
            return oldItem== newItem
        }

        override fun areContentsTheSame(oldItem: AdvertisingInfo, newItem: AdvertisingInfo): Boolean {
            return oldItem == newItem
        }
    }
}
