/*
 * Recycler view holder keeping its item binding, whose root is its view.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder11(private val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun getBinding(): ItemBinding = binding
}
