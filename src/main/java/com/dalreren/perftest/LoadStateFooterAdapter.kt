/*
 * Builds the footer row of a paged list in code and switches its views by the Paging load state.
 * onCreateViewHolder overlays a spinner and a retry label in one padded, full-width FrameLayout.
 * onBindViewHolder then shows at most one of them and makes the row clickable only on Error, where
 * a click calls retry.
 */
package com.dalreren.perftest

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.profile.R

/**
 * The footer of a paged list: a spinner while the next page loads, and a row that retries
 * ([retry]) when it failed.
 */
class LoadStateFooterAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<LoadStateFooterAdapter.FooterViewHolder>() {

    class FooterViewHolder(
        val root: FrameLayout,
        val progress: ProgressBar,
        val retryText: TextView,
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterViewHolder {
        val context = parent.context
        val progress = ProgressBar(context).apply { isIndeterminate = true }
        val retryText = TextView(context).apply {
            setText(R.string.profile_footer_retry)
            gravity = Gravity.CENTER
        }
        val root = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 16dp converted to pixels: at density 2.75 this is 44px on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Both children sit centred in the same frame, so binding must keep no more than one
            // of them visible.
            addView(retryText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        return FooterViewHolder(root, progress, retryText)
    }

    override fun onBindViewHolder(holder: FooterViewHolder, loadState: LoadState) {
        holder.progress.isVisible = loadState is LoadState.Loading
        holder.retryText.isVisible = loadState is LoadState.Error
        // The listener is cleared outside Error, so a recycled row that once failed cannot call
        // retry while loading.
        holder.root.setOnClickListener(if (loadState is LoadState.Error) { _ -> retry() } else null)
    }
}

/** [LoadStateFooterAdapter] under the name the followers list uses. */
typealias RetryFooterAdapter = LoadStateFooterAdapter
