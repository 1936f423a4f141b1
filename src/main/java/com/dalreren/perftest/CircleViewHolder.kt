/*
 * Binds a circle row by setting the circle and handler binding variables, then runs pending
 * bindings at once instead of on the next frame.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

class CircleViewHolder(private val binding: CircleItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(uiModel: CircleUiModel, handler: CircleInfoCallback) {
        binding.setVariable(BR.circle, uiModel.circle)
        binding.setVariable(BR.handler, handler)
        binding.executePendingBindings()
    }
}
