package com.dalreren.perftest

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.oplus.community.common.entity.ThreadsSortBean

/**
 * Base of a page that lists threads under a head (a topic's page): its rows' events, the sort
 * menu they open, and the listener the rows' video players report to.
 */
abstract class BaseDetailActivity : BaseActivity(), CircleEventListener {

    /** The page's name in the logs. */
    open val pageName: String
        get() = javaClass.simpleName

    /** The sort label of the list was tapped: show the sort menu under [view]. */
    open fun showSortPopup(view: ConstraintLayout?, currentThreadsSortBean: ThreadsSortBean?) {
    }

    override fun onSortMenuShow(view: ConstraintLayout?, currentThreadsSortBean: ThreadsSortBean?) =
        showSortPopup(view, currentThreadsSortBean)

    /** Given to the video players of the list: full screen changes go to [onFullScreenCallback]. */
    protected fun provideVideoActionListener(): VideoActionListener = object : VideoActionListener {
        override fun onFullScreenChanged(player: View) {
            onFullScreenCallback(player.parent === window?.decorView)
        }

        override fun onPlayStateChanged(player: View, isPlaying: Boolean) {
        }
    }

    /** A video player of the page entered ([isFullScreen]) or left full screen. */
    open fun onFullScreenCallback(isFullScreen: Boolean) {
    }

    open fun getVideoActionListener(): VideoActionListener = provideVideoActionListener()

    override fun getThreadSource(): VideoActionListener? = getVideoActionListener()
}
