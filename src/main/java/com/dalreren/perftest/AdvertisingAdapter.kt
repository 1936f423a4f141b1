package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.circle.R

/** The ad card under an article's body (its title: a tap opens it, a long press closes it), or nothing. */
class AdvertisingAdapter(private val handler: CommentHandler) : BaseContentAdapter<AdvertisingInfo, RecyclerView.ViewHolder>() {

    /** The same as [setNewData]. */
    fun setList(list: List<AdvertisingInfo>?) = setNewData(list)

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val card = LayoutInflater.from(parent.context).inflate(R.layout.article_item_advertising, parent, false) as FrameLayout
        card.addView(TextView(parent.context))
        return object : RecyclerView.ViewHolder(card) {}
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: AdvertisingInfo) {
        ((holder.itemView as FrameLayout).getChildAt(0) as TextView).text = item.title
        holder.itemView.setOnClickListener { handler.onAdvertiseClick(item) }
        holder.itemView.setOnLongClickListener {
            handler.onAdvertiseClose()
            true
        }
    }
}
