/*
 * Hands back the fragment it was built with on every invoke.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment

class ArticleFragmentSupplier(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
