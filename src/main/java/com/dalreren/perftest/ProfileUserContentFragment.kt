package com.dalreren.perftest

import androidx.fragment.app.viewModels

/**
 * The profile's threads tab: the threads the user published.
 */
class ProfileUserContentFragment : UserArticleBaseFragment<UserArticleViewModel>() {

    override val viewModel: UserArticleViewModel by viewModels()

    override val pageName: String
        get() = "Profile_UserContent"
}
