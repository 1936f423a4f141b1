/*
 * Wraps a ListItemBinding, passing it to DataBindingViewHolder and keeping it as a typed property.
 */
package com.dalreren.perftest

class BindingViewHolder9(val binding: ListItemBinding) : DataBindingViewHolder(binding)
