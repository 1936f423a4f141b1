package com.dalreren.perftest

/**
 * A [BaseFragmentActivity] that can be opened on its own (from a link or a notification): when
 * [isStandalone], leaving it opens the home screen instead of returning to nothing.
 */
abstract class BaseFragmentNavigateActivity<F : androidx.fragment.app.Fragment> : BaseFragmentActivity<F>() {

    var isStandalone: Boolean = false

    override fun finish() {
        if (isStandalone && isTaskRoot) {
            RouteBuilder.create("main/activity").navigate(this)
        }
        super.finish()
    }
}
