package com.dalreren.perftest

/**
 * [ProfileBinding] under the name another user's profile page uses: both pages are fragment_profile.
 */
typealias UserProfileBinding = ProfileBinding
