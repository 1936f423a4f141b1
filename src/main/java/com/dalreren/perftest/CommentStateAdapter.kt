package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.circle.R

/**
 * The row under the comment list's heading that says the list is empty, or that it failed to load
 * (a tap then calls [onRetry]); no row while comments show.
 */
class CommentStateAdapter(private val onRetry: () -> Unit) : BaseContentAdapter<Boolean, RecyclerView.ViewHolder>() {

    /** Shows "no comments yet". */
    fun showEmpty() = setNewData(listOf(false))

    /** Shows the failure with its retry. */
    fun showError() = setNewData(listOf(true))

    fun clearState() = setNewData(null)

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_comment_state, parent, false)) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Boolean) {
        val view = holder.itemView as TextView
        view.setText(if (item) R.string.article_comments_failed else R.string.article_comments_empty)
        view.setOnClickListener(if (item) { _ -> onRetry() } else null)
    }
}
