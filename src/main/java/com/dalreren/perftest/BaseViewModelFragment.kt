package com.dalreren.perftest

/**
 * A thread list whose page names itself through [getPageName] (the likes tab).
 */
abstract class BaseViewModelFragment<VM : SimpleArticleViewModel> : AbstractArticleListFragment<VM>() {

    /** The page's name in analytics. */
    abstract fun getPageName(): String

    override fun screenName(): String = getPageName()
}
