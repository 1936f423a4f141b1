package com.dalreren.perftest

import android.net.Uri

/**
 * A single-method interface, so callers can pass a Kotlin lambda.
 */
fun interface FragmentUriChangeListener {
    /**
     * Listener of uri change
     * @param fragment current fragment
     * @param oldUri old uri before uri change
     * @param newUri current uri after uri change
     * @return true if this uri change is accepted
     */
    fun onFragmentUriChanged(fragment: UriFragment, oldUri: Uri, newUri: Uri): Boolean
}
