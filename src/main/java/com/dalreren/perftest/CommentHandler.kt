package com.dalreren.perftest

import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import com.oplus.community.common.net.error.SpecialErrorInfo

/**
 * The article page as the rows of its list see it.
 */
interface CommentHandler {
    /** Whether [specialErrorInfo] has a page of its own to show instead of the article. */
    fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?): Boolean

    /** The button of that page was pressed. */
    fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?)

    /**
     * Where the rows' menus show: the screen of the page, while the page is attached to one; the
     * rows attach no menu without it.
     */
    fun menuHost(): MenuHost? = (this as? Fragment)?.activity
}
