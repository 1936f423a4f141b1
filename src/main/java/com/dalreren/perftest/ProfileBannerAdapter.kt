/*
 * Fills each banner page with the item's image through Glide and makes a tap open the item's link.
 * A tap tries the app link first and opens the web link only when openUri returns false. Both the
 * tap and every bind are logged as events carrying the destination, app link before web link, and
 * the page position.
 */
package com.dalreren.perftest

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.oplus.community.profile.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder as BannerViewHolder

class ProfileBannerAdapter : BaseBannerAdapter<ProfileBannerItem>() {

    private val tag = "ProfileBannerAdapter"

    override fun bindData(
        holder: BannerViewHolder<ProfileBannerItem>,
        data: ProfileBannerItem,
        position: Int,
        pageSize: Int
    ) {
        val cover = holder.findViewById<ImageView>(R.id.cover)

        Glide.with(cover).load(data.image).into(cover)
        cover.setOnClickListener {
            try {
                // A missing appLink becomes a null Uri, so the web link is the fallback.
                if (!LinkNavigator.openUri(cover.context, data.appLink?.let { Uri.parse(it) })) {
                    LinkNavigator.openWebUri(cover.context, data.webLink?.let { Uri.parse(it) })
                }
                EventLogger.logEvent(
                    "logEventProfileBannerEntry",
                    "destination" to (data.appLink ?: data.webLink),
                    "position" to position
                )
            } catch (ex: Exception) {
                // Any exception from navigation or logging is only logged, so a bad link doesn't
                // end the click handler with a crash.
                CommunityLog.d(tag, null, ex)
            }
        }
        // Runs on every bindData call, so each rebind of a page logs another impression.
        EventLogger.logEvent(
            "logEventProfileBannerImpression",
            "destination" to (data.appLink ?: data.webLink),
            "position" to position
        )
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_profile_banner
    }

}
