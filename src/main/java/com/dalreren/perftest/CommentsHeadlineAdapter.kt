package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.circle.R

/** The comment list's heading: "Comments" with the order the list is in ([sortLabel]). */
data class CommentsHeadline(val sortLabel: String?)

/** Shows the [CommentsHeadline]; a tap on it asks the page for the sort menu. */
class CommentsHeadlineAdapter(private val handler: CommentHandler) : BaseContentAdapter<CommentsHeadline, RecyclerView.ViewHolder>() {

    /** The heading with the order the page reads now. */
    fun setDefaultHeadline() = setNewData(listOf(CommentsHeadline(handler.getSortTypeName())))

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_comments_headline, parent, false)) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: CommentsHeadline) {
        val view = holder.itemView as TextView
        view.text = listOfNotNull(view.context.getString(R.string.comment_headline), item.sortLabel?.takeIf { it.isNotEmpty() }).joinToString(" · ")
        view.setOnClickListener { handler.onSortClick(it) }
    }
}
