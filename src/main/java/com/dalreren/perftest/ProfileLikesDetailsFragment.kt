/*
 * Fragment for the page named Profile_LikesDetails, supplying its base class with a
 * LikesDetailsViewModel.
 */
package com.dalreren.perftest

import androidx.fragment.app.viewModels

class ProfileLikesDetailsFragment : BaseViewModelFragment<LikesDetailsViewModel>() {

    override fun getPageName(): String = "Profile_LikesDetails"

    private val likesViewModel: LikesDetailsViewModel by viewModels()

    /**
     * Returns the fragment-scoped instance created lazily by viewModels(), so every access yields
     * the same object.
     */
    override val viewModel: LikesDetailsViewModel get() = likesViewModel
}
