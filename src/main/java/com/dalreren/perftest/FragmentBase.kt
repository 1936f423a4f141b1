package com.dalreren.perftest

import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the settings screens' preference fragments (their Hilt bases extend it).
 */
abstract class FragmentBase : PreferenceFragmentCompat()
