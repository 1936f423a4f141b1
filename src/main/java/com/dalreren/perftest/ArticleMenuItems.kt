package com.dalreren.perftest

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import com.oplus.community.circle.R
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R as ResR

/**
 * The thread page's menu items ([ThreadMenuController]) as [thread] allows them: each shows only
 * to whom may use it (the author, a moderator of the circle, a signed-in reader) and names what a
 * tap does now (pin or unpin, hide or show, close or open, mark or remove the best pick).
 */
object ArticleMenuItems {

    private fun isAuthor(thread: CircleArticle) = UserSession.isCurrentUser(thread.publishUserInfo?.id)

    private fun signedIn() = AppComponent.instance.isLoggedIn()

    fun setupStickyItem(thread: CircleArticle, context: Context, menu: Menu) {
        menu.findItem(R.id.menu_sticky_or_un_sticky)?.apply {
            isVisible = thread.canStick
            title = context.getString(if (thread.isStick()) ResR.string.nova_community_menu_turn_off_sticky else ResR.string.nova_community_menu_sticky)
        }
    }

    fun setupReportItem(thread: CircleArticle, menu: Menu) {
        menu.findItem(R.id.menu_report)?.isVisible = signedIn() && !isAuthor(thread)
    }

    fun setupRemoveItem(thread: CircleArticle, menu: Menu) {
        menu.findItem(R.id.menu_remove)?.isVisible = isAuthor(thread) || thread.canDelete
    }

    fun setupBlockItem(thread: CircleArticle, menu: Menu) {
        menu.findItem(R.id.menu_block)?.isVisible = signedIn() && !isAuthor(thread)
    }

    /** The best-pick item, which the page keeps at hand. */
    fun setupActionItem(thread: CircleArticle, context: Context, menu: Menu): MenuItem? =
        menu.findItem(R.id.menu_best_pick)?.apply {
            isVisible = thread.canRecommend
            title = context.getString(if (thread.hasStampFlag()) R.string.comment_menu_remove_best_pick else R.string.circle_menu_best_pick)
        }

    fun setupShowOrHideItem(thread: CircleArticle, context: Context, menu: Menu) {
        menu.findItem(R.id.menu_show_or_hide)?.apply {
            isVisible = thread.canModerate
            title = context.getString(if (thread.isHidden()) R.string.comment_menu_show else R.string.circle_menu_show_or_hide)
        }
    }

    fun setupMoveItem(thread: CircleArticle, menu: Menu) {
        menu.findItem(R.id.menu_move)?.isVisible = thread.canModerate
    }

    fun setupCloseItem(thread: CircleArticle, context: Context, menu: Menu) {
        menu.findItem(R.id.menu_close)?.apply {
            isVisible = thread.canModerate
            title = context.getString(if (thread.isBuffHidden) R.string.comment_menu_open else R.string.circle_menu_close)
        }
    }
}
