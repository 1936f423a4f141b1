package com.oplus.community.common.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The plain holder of the list adapters: a row's root view.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
