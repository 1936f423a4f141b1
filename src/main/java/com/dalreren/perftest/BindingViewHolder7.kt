/*
 * Holder that passes its HolderItemBinding straight to RecyclerViewHolder.
 */
package com.dalreren.perftest

class BindingViewHolder7(val binding: HolderItemBinding) : RecyclerViewHolder(
    binding
)
