package com.oplus.reward.ui.checkin

import androidx.fragment.app.DialogFragment

/**
 * The generated base of [CheckInFragment], a dialog fragment. Its view model takes no
 * arguments, so nothing is injected here.
 */
abstract class BaseCheckInFragment : DialogFragment()
