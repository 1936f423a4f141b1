/*
 * Keeps a data binding and the view model it was created with together, for one recycler view row.
 */
package com.dalreren.perftest

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

internal class BindingViewHolder5<out T : BaseMembersViewModel<D>, D : Any>(
    val binding: ViewDataBinding,
    val viewModel: T
) : RecyclerView.ViewHolder(binding.root)
