/*
 * Stand-in for BannerViewPager's adapter (com.zhpan.bannerview.BaseBannerAdapter, from
 * com.github.zhpanvip:bannerviewpager, which no registry serves): inflates each banner page from
 * the layout the subclass names and lets it bind the page's data.
 */
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private val items = ArrayList<T>()

    /** The banners shown, in order. */
    val data: List<T> get() = items

    /** Binds a page: [data] is the banner at [position] of [pageSize] banners. */
    protected abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    /** The layout of a page of [viewType]. */
    abstract fun getLayoutId(viewType: Int): Int

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindData(holder, items[position], position, items.size)
    }
}
