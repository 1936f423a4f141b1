/*
 * Error for a fragment whose retain-instance value is requested; the message names the fragment.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment

class FragmentRetainInstanceException(fragment: Fragment) : FragmentErrorBase(
    fragment,
    "Attempting to get retain instance for fragment $fragment"
)
