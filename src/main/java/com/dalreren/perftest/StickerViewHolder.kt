package com.dalreren.perftest

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * One cell of a sticker grid: a label or a sticker.
 */
class StickerViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
