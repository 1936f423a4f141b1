/*
 * Base RecyclerView holder whose item view is the binding's root.
 */
package com.dalreren.perftest

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class DataBindingViewHolder(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root)
