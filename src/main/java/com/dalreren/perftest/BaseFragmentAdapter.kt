package com.dalreren.perftest

import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * [FragmentStateAdapter] under the name the profile's tab adapter extends.
 */
typealias BaseFragmentAdapter = FragmentStateAdapter
