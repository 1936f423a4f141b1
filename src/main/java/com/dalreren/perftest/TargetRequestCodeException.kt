/*
 * Violation raised when a fragment's target request code is read.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment

class TargetRequestCodeException(
    fragment: Fragment
) : FragmentTargetViolation(fragment, "Attempting to get target request code from fragment $fragment")
