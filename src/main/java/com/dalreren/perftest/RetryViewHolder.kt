package com.dalreren.perftest

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.profile.R

/**
 * A paged list's footer row: a spinner while the next page loads, a row that calls [retry] when
 * it failed.
 */
class RetryViewHolder(parent: ViewGroup, private val retry: () -> Unit) : RecyclerView.ViewHolder(FrameLayout(parent.context)) {
    private val progress = ProgressBar(parent.context).apply { isIndeterminate = true }
    private val retryText = TextView(parent.context).apply {
        setText(R.string.profile_footer_retry)
        gravity = Gravity.CENTER
    }

    init {
        (itemView as FrameLayout).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(retryText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun bind(loadState: LoadState) {
        progress.isVisible = loadState is LoadState.Loading
        retryText.isVisible = loadState is LoadState.Error
        itemView.setOnClickListener(if (loadState is LoadState.Error) { _ -> retry() } else null)
    }
}
