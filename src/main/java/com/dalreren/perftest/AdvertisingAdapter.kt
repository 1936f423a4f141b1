package com.dalreren.perftest

/**
 * The ad card under an article's body: a [ThreadBannerAdapter] with the page as its thread (a tap
 * opens the ad, its close hides it), or nothing.
 */
class AdvertisingAdapter(page: CommentHandler) : ThreadBannerAdapter(object : ThreadHandler {
    override fun threadId(): Long = page.getArticleId()
    override fun onAdvertiseClick(advertise: AdvertisingInfo) = page.onAdvertiseClick(advertise)
    override fun onAdvertiseClose() = page.onAdvertiseClose()
}) {

    /** The same as [setNewData]. */
    fun setList(list: List<AdvertisingInfo>?) = setNewData(list)
}
