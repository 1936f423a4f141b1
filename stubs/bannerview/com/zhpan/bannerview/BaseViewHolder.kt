/*
 * Stand-in for BannerViewPager's page holder (com.zhpan.bannerview.BaseViewHolder, from
 * com.github.zhpanvip:bannerviewpager, which no registry serves): a RecyclerView holder that finds
 * the views of its page.
 */
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <V : View> findViewById(id: Int): V = requireNotNull(itemView.findViewById<V>(id))
}
