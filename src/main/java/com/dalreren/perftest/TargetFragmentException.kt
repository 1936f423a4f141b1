/*
 * A TargetFragmentViolation whose message names the fragment that asked for its target.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment

class TargetFragmentException(
    fragment: Fragment
) : TargetFragmentViolation(fragment, "Attempting to get target fragment from fragment $fragment")
