package com.oplus.community.profile.ui

import com.dalreren.perftest.FragmentBase

/**
 * [FragmentBase] under the name the account settings page extends.
 */
typealias PreferenceBaseFragment = FragmentBase
