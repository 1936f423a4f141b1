/*
 * Abstract base that hands a fragment and message unchanged to FragmentException.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment

abstract class FragmentErrorBase(fragment: Fragment, message: String) : FragmentException(
    fragment, message
)
