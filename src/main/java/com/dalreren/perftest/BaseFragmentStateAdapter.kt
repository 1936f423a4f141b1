package com.dalreren.perftest

import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pagers' name for [FragmentStateAdapter] (pages kept by a fragment manager and a lifecycle). */
typealias BaseFragmentStateAdapter = FragmentStateAdapter
