/*
 * Wraps an ItemBlackListBinding in a view holder built on its root view.
 */
package com.dalreren.perftest

import com.oplus.community.common.ui.adapter.viewholder.BaseViewHolder

class BindingViewHolder3(val binding: ItemBlackListBinding) : BaseViewHolder(binding.root)
