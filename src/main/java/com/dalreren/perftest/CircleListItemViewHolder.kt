/*
 * Holds a circle list row's binding and uses its root as the item view.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

class CircleListItemViewHolder(val binding: ListItemCircleBinding) : RecyclerView.ViewHolder(binding.root) {

}
