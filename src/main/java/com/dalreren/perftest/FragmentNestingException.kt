package com.dalreren.perftest

import androidx.fragment.app.Fragment

/**
 * Reported when a Fragment is placed in the view hierarchy of a parent Fragment
 * without going through the parent's childFragmentManager.
 *
 * @param fragment The Fragment that was placed within the view hierarchy of the parent.
 * @param expectedParentFragment The parent Fragment whose view hierarchy received the fragment.
 * @param containerId The id of the container the fragment was placed in.
 */
class FragmentNestingException(
    fragment: Fragment,
    private val expectedParentFragment: Fragment,
    private val containerId: Int
) : FragmentException(
    fragment,
    "Attempting to nest fragment $fragment within the view of parent fragment " +
            "$expectedParentFragment via container with ID $containerId without using parent's " +
            "childFragmentManager"
)
