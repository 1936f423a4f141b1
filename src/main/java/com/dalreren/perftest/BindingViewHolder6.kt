/*
 * Holds an ItemBinding for a list row, adding nothing to RecyclerViewHolder.
 */
package com.dalreren.perftest

class BindingViewHolder6(private val binding: ItemBinding) : RecyclerViewHolder(binding)
