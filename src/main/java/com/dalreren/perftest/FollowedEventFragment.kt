/*
 * Sets up the Following page as a two-page ViewPager2 joined to a tab layout. The adapter creates
 * the followed threads fragment at position 0 and the followed comments fragment at position 1.
 * TabLayoutMediator labels the tabs in the same order.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.oplus.community.circle.R

/**
 * The home tab's Following page: the followed users' new threads and new comments, a tab each
 * ([FollowedEventListFragment.FollowedArticleFragment], [FollowedEventListFragment.FollowedCommentFragment]).
 */
class FollowedEventFragment : BaseBindingFragment<FragmentFollowedEventBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_followed_event

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentFollowedEventBinding) {
        binding.followedPager.adapter = object : FragmentStateAdapter(this) {
            // Must stay in step with createFragment and the tab labels. Both treat position 0 as
            // threads and every other position as comments.
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) FollowedEventListFragment.FollowedArticleFragment()
                else FollowedEventListFragment.FollowedCommentFragment()
        }
        TabLayoutMediator(binding.followedTabs, binding.followedPager) { tab, position ->
            tab.setText(if (position == 0) R.string.home_followed_threads else R.string.home_followed_comments)
        }.attach()
    }
}
