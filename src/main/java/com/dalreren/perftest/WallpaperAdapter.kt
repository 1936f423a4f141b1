/*
 * Backs an adapter view with a list of sample wallpapers: setItems replaces the whole list and
 * notifies observers, and getView loads each wallpaper's address into an image view.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.oplus.community.wallpaper.R
import com.oplus.community.wallpaper.ui.entity.SampleWallpaper

/**
 * The sample wallpapers of the wallpaper event, one per page of the home screen's flipper.
 */
class WallpaperAdapter(private val context: Context) : BaseAdapter() {

    private val items = mutableListOf<SampleWallpaper>()

    /**
     * Copies the given list, so later changes to the caller's list reach the adapter only through
     * another call.
     */
    fun setItems(list: List<SampleWallpaper>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): SampleWallpaper? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = items[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused as it is; the layout's root must be an ImageView, since the
        // next line casts it.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_wallpaper_sample, parent, false)
        Glide.with(view).load(items[position].url).into(view as ImageView)
        return view
    }
}
