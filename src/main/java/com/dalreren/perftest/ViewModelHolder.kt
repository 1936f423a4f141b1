/*
 * Passes parent, view type and SocialViewModel unchanged to ViewModelViewHolder for ItemBinding.
 */
package com.dalreren.perftest

import android.view.ViewGroup

class ViewModelHolder : ViewModelViewHolder<ItemBinding> {

    constructor(parent: ViewGroup, viewType: Int, viewModel: SocialViewModel) : super(
        parent, viewType, viewModel
    )

}
