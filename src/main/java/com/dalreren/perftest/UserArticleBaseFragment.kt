package com.dalreren.perftest

import android.view.View
import com.oplus.community.model.entity.CircleArticle

/**
 * A profile tab listing a user's threads (published or saved): the page names itself, may give
 * the rows a long-press menu and may let rows of some types be removed.
 */
abstract class UserArticleBaseFragment<VM : SimpleArticleViewModel> : AbstractArticleListFragment<VM>() {

    /** The page's name in analytics. */
    abstract val pageName: String

    override fun screenName(): String = pageName

    /** Opens the menu of a row at the touch point; null when the rows have no menu. */
    open fun getArticleMenuHandler(): ((CircleArticle, View, Int, Int) -> Unit)? = null

    /** Which row types take the menu; null when every row does. */
    open fun getDeleteFilter(): ((ItemType) -> Boolean)? = null

    override fun getItemFilter(): ((ItemType) -> Boolean)? = getDeleteFilter()

    override fun getArticleClickHandler(): ((CircleArticle, View, Int, Int) -> Unit)? = getArticleMenuHandler()
}
