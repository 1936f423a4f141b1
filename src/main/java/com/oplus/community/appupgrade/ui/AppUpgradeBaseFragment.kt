package com.oplus.community.appupgrade.ui

import androidx.fragment.app.Fragment

/**
 * The generated base of [AppUpgradeFragment]. The fragment takes its view model from its
 * activity (`activityViewModels`), so the activity's factory makes it; nothing is injected here.
 */
abstract class AppUpgradeBaseFragment : Fragment()
