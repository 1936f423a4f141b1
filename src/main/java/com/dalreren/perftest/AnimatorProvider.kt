package com.dalreren.perftest

import android.animation.Animator
import android.view.View

/**
 * The animators a list plays on a row when it first shows.
 */
interface AnimatorProvider {
    fun getAnimators(view: View): Array<Animator>
}
