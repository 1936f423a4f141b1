/*
 * Holds a list item's binding and uses its root view as the row.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder4(val binding: ListItemBinding) :
    RecyclerView.ViewHolder(binding.root)
