/*
 * Returns the fragment given at construction every time it is invoked.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment

class ArticleFragmentProvider(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
