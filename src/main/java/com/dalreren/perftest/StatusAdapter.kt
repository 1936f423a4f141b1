/*
 * Shows at most one status row in a RecyclerView, and a single state value decides which row
 * appears. The show and hide methods set that value, and its setter sends the matching insert,
 * remove or change notification. The same value is returned as the view type, so
 * onCreateViewHolder inflates the layout that matches it. Clicking the header, item or retry row
 * calls execute on the optional Task, while the footer and the fallback row have no click handler.
 * No data is bound, so each row is fully described by its layout.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StatusAdapter(
    private val stateListener: Task?
): RecyclerView.Adapter<DataBindingViewHolder>() {

    /**
     * The state codes double as view types. Value 4 (hidden) never reaches onCreateViewHolder,
     * because the item count is 0 while it is set.
     */
    private val STATE_HEADER = 1
    private val STATE_ITEM = 2
    private val STATE_FOOTER = 3
    private val STATE_HIDDEN = 4
    private val STATE_RETRY = 5

    // 只有一个数据，模拟头部功能；隐藏时数量为0
    private var state = STATE_HIDDEN
        set(value) {
            // Moves into or out of STATE_HIDDEN insert or remove the one item, matching the count
            // changing from 0 to 1 or 1 to 0; switching between two visible states changes it.
            if (value != field) {
                // Equal values skip this block, so repeating the same show call sends no
                // notification. The old value is kept only to choose which event to send.
                val old = field
                field = value
                if (old == STATE_HIDDEN){
                    notifyItemInserted(0)
                }else if (value == STATE_HIDDEN){
                    notifyItemRemoved(0)
                }else {
                    notifyItemChanged(0)
                }
            }
        }

    /**
     * 隐藏头部数据
     */
    fun hide() {
        state = STATE_HIDDEN
    }

    fun showHeader() {
        state = STATE_HEADER
    }

    fun showItem() {
        state = STATE_ITEM
    }

    /**
     * 显示尾部数据
     */
    fun showFooter() {
        state = STATE_FOOTER
    }

    /**
     * 显示可重试入口
     */
    fun showRetry() {
        state = STATE_RETRY
    }

    /**
     * Example: after showRetry the count is 1 and position 0 has view type 5; after hide the count
     * is 0.
     */
    override fun getItemCount(): Int {
        return if (state == STATE_HIDDEN) {
            0
        } else
            1
    }

    override fun getItemViewType(position: Int): Int {
        return state
    }

    /**
     * viewType is always the current state, because getItemViewType ignores the position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            STATE_HEADER -> {
                val holder = HeaderViewHolder(LayoutListEmptyBinding.inflate(inflater, parent, false))
                // The listener is attached once per created holder, not on each bind; with a null
                // Task the click does nothing.
                holder.binding.root.setOnClickListener { stateListener?.execute() }
                holder
            }

            STATE_ITEM -> {
                val holder = ContentViewHolder(LayoutListFailedBinding.inflate(inflater, parent, false))
                holder.binding.root.setOnClickListener { stateListener?.execute() }
                holder
            }


            STATE_FOOTER -> {
                val holder = FooterViewHolder(LayoutListLoadingBinding.inflate(inflater, parent, false))
                holder
            }

            STATE_RETRY -> {
                val holder = RetryViewHolder(LayoutListNoNetworkBinding.inflate(inflater, parent, false))
                holder.binding.root.setOnClickListener { stateListener?.execute() }
                holder
            }

            else -> {
                // Fallback for any view type not matched above.
                val holder = StateViewHolder(LayoutListNullBinding.inflate(inflater, parent, false))
                holder
            }
        }
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        // 各类型视图不需要绑定数据
    }

    private class HeaderViewHolder(val binding: LayoutListEmptyBinding) : DataBindingViewHolder(binding)

    private class ContentViewHolder(val binding: LayoutListFailedBinding) : DataBindingViewHolder(binding)

    private class FooterViewHolder(val binding: LayoutListLoadingBinding) : DataBindingViewHolder(binding)

    private class RetryViewHolder(val binding: LayoutListNoNetworkBinding) : DataBindingViewHolder(binding)

    private class StateViewHolder(val binding: LayoutListNullBinding) : DataBindingViewHolder(binding)
}
