/*
 * Manages the options menu of an article detail screen. inflateMenu must run first: it inflates
 * the menu, caches the follow, action and translate items, and keeps the article's translation
 * state. The public update methods only touch those cached items, so before inflation they do
 * nothing. onMenuItemSelected routes each item id to a private handler; most handlers first stop
 * on the login check, then invoke a caller-supplied callback and log an analytics event. Remove
 * and exclude actions go through a confirmation dialog whose OK click calls a companion helper.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import com.oplus.community.circle.R
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.ThreadTranslation
import com.oplus.community.resources.R as ResR

class ThreadMenuController {
    private var context: Context? = null
    /**
     * Translation state taken from the article at inflation. Null hides all three translate items.
     */
    private var threadState: ThreadTranslation? = null
    /**
     * These menu items are cached at inflation and stay null until then, so the ?. calls make
     * earlier updates do nothing.
     */
    private var followItem: MenuItem? = null
    private var actionItem: MenuItem? = null
    private var translateItem: MenuItem? = null
    private var translatingItem: MenuItem? = null
    private var translateOriginItem: MenuItem? = null

    private fun blockThread(
        threadDetails: CircleArticle?,
        blockClickCallback: ((Any) -> Unit)?
    ) {
        // When the login check intercepts, the method returns before both the callback and the
        // event log.
        if (LoginNavigator.interceptIfNeeded()) return
        if (threadDetails != null) {
            blockClickCallback?.invoke(threadDetails)
        }
        // Logged even when threadDetails is null, since eventParams is called on the nullable
        // value.
        Analytics.logEvent(
            "logEventThreadHide",
            *(threadDetails.eventParams().toTypedArray())
        )
    }

    private fun deleteThread(
        context: Context,
        threadDetails: CircleArticle?,
        removeArticleCallback: ((Long, Long) -> Unit)?
    ) {
        if (LoginNavigator.interceptIfNeeded()) return
        if (threadDetails != null) {
            // Deletion happens only after the user confirms. The delete event below is logged when
            // the dialog is shown, and a second popup event is logged on OK.
            DialogUtils.showConfirmDialog(
                context,
                titleRes = ResR.string.nova_community_dialog_title_remove_content,
                okTextRes = ResR.string.nova_community_delete,
                cancelTextRes = android.R.string.cancel,
                okClick = { confirmDeleteThread(removeArticleCallback, threadDetails, threadDetails) })
        }
        Analytics.logEvent(
            "logEventThreadDelete",
            *(threadDetails.eventParams().toTypedArray())
        )
    }

    private fun refreshFollowState(threadDetailsItemList: List<BaseCommentItem>) {
        if (LoginNavigator.interceptIfNeeded()) return
        // The article comes from the first header item in the list. Without one, nothing happens.
        val article = threadDetailsItemList.firstOrNull {  it is ArticleHeaderItem }?.getArticle()
        article?.authorInfo?.triggerCurrentButton()
    }

    private fun reportThread(
        threadDetails: CircleArticle?,
        gotoArticleReportCallback: ((Long) -> Unit)?
    ) {
        if (LoginNavigator.interceptIfNeeded()) return
        if (threadDetails != null) {
            // Only the article id is passed on to the report callback.
            gotoArticleReportCallback?.invoke(threadDetails.id)
        }
        Analytics.logEvent(
            "logEventThreadReport",
            *threadDetails.eventParams().toTypedArray()
        )
    }

    private fun showOrHideThread(
        context: Context, threadDetails: CircleArticle?,
        showOrHideThreadCallback: ((CircleArticle) -> Unit)?
    ) {
        if (LoginNavigator.interceptIfNeeded()) return
        if (threadDetails != null) {
            // A hidden article is shown again at once. Excluding a visible one needs confirmation
            // first.
            if (threadDetails.isHidden()) {
                showOrHideThreadCallback?.invoke(threadDetails)
            } else {
                DialogUtils.showConfirmDialog(
                    context,
                    titleRes = ResR.string.nova_community_dialog_exclude_thread_title,
                    contentRes = ResR.string.nova_community_dialog_exclude_thread_content,
                    okTextRes = ResR.string.nova_community_dialog_exclude_thread_ok,
                    cancelTextRes = ResR.string.nova_community_dialog_exclude_thread_cancel,
                    okClick = { invokeShowOrHide(showOrHideThreadCallback, threadDetails) })
            }
        }
    }


    private fun pinThreadToTop(
        threadDetails: CircleArticle?,
        handleStickyArticleCallback: ((Boolean, Long, Long) -> Unit)?
    ) {//置顶
        if (LoginNavigator.interceptIfNeeded()) return
        if (threadDetails != null) {
            // Requests the opposite of the current sticky state, so an unpinned article asks to be
            // pinned. With no circle id, the callback is skipped.
            threadDetails.circleBasicInfo?.id?.let { circleId ->
                handleStickyArticleCallback?.invoke(
                    !threadDetails.isStick(),
                    circleId,
                    threadDetails.id
                )
            }
        }
        // The event name is picked from isStick as read after the callback. A null article logs
        // the cancel event.
        val tag = if (threadDetails?.isStick() == true) {
            "logEventThreadPinToTop"
        } else {
            "logEventThreadPinToTopCancel"
        }
        Analytics.logEvent(
            tag,
            *threadDetails.eventParams().toTypedArray()
        )
    }

    private fun updateFollowVisibility(
        menu: Menu,
        threadDetails: CircleArticle?,
        isTitleUserVisibleCallback: (() -> Boolean)?
    ) {
        followItem = menu.findItem(R.id.menu_follow)
        // Visible only when the callback returns true and the publisher id is valid. A missing
        // callback hides the item.
        followItem?.isVisible = isTitleUserVisibleCallback?.invoke() == true
                && !LiteUser.isInvalidId(threadDetails?.publishUserInfo?.id)
    }

    private fun bindTranslateItems(menu: Menu) {
        translateItem = menu.findItem(R.id.menu_translate)
        translatingItem = menu.findItem(R.id.menu_translating)
        translateOriginItem = menu.findItem(R.id.menu_translate_origin)
        // Applies the stored translation state to the newly found items at once.
        updateTranslateVisibility()
    }

    /**
     * Every flag defaults to false, so callers need to name only the item to show.
     */
    private fun setTranslateVisibility(
        isDisplayTranslateMenu: Boolean = false,
        isDisplayTranslatingMenu: Boolean = false,
        isDisplayTranslateOriginMenu: Boolean = false
    ) {
        translateItem?.isVisible = isDisplayTranslateMenu
        translatingItem?.isVisible = isDisplayTranslatingMenu
        translateOriginItem?.isVisible = isDisplayTranslateOriginMenu
    }

    /**
     * Returns the action item from the last inflateMenu call that had an article, or null before
     * that.
     */
    fun getActionItem(): MenuItem? {
        return actionItem
    }

    fun inflateMenu(
        context: Context,
        menu: Menu,
        inflater: MenuInflater,
        threadDetails: CircleArticle?,
        isTitleUserVisibleCallback: (() -> Boolean)?
    ) {
        this.context = context
        threadState = threadDetails?.editedVersion
        inflater.inflate(R.menu.menu_article_detail, menu)
        updateFollowVisibility(menu, threadDetails, isTitleUserVisibleCallback)
        // The follow item is set up even without an article, but the translate, action and other
        // items are bound only when one exists. With a null article, those items keep whatever the
        // menu resource sets.
        if (threadDetails != null) {
            bindTranslateItems(menu)
            ArticleMenuItems.setupStickyItem(threadDetails, context, menu)
            ArticleMenuItems.setupReportItem(threadDetails, menu)
            ArticleMenuItems.setupRemoveItem(threadDetails, menu)
            ArticleMenuItems.setupBlockItem(threadDetails, menu)
            // The returned item is kept for getActionItem.
            actionItem = ArticleMenuItems.setupActionItem(threadDetails, context, menu)
            ArticleMenuItems.setupShowOrHideItem(threadDetails, context, menu)
            ArticleMenuItems.setupMoveItem(threadDetails, menu)
            ArticleMenuItems.setupCloseItem(threadDetails, context, menu)
        }
    }

    fun updateFollowState(state: FollowState.State) {
        // Followed shows the unfollow icon and Unfollowed shows the follow icon. Any other state
        // disables the item.
        when (state) {
            is FollowState.State.Followed -> {
                followItem?.isEnabled = true
                followItem?.setIcon(ResR.drawable.ic_menu_unfollow)
            }

            is FollowState.State.Unfollowed -> {
                followItem?.isEnabled = true
                followItem?.setIcon(ResR.drawable.ic_menu_follow)
            }

            else -> {
                followItem?.isEnabled = false
            }

        }
    }

    fun onMenuItemSelected(
        context: Context,
        threadDetails: CircleArticle?,
        item: MenuItem,
        threadsActionHelper: CircleArticleActions?,
        childFragmentManager: FragmentManager,
        threadDetailsItemList: List<BaseCommentItem>,
        handleTranslateCallback: (() -> Unit)?,
        handleTranslateOriginCallback: (() -> Unit)?,
        handleStickyArticleCallback: ((Boolean, Long, Long) -> Unit)?,
        gotoArticleReportCallback: ((Long) -> Unit)?,
        removeArticleCallback: ((Long, Long) -> Unit)?,
        blockClickCallback: ((Any) -> Unit)?,
        showOrHideThreadCallback: ((CircleArticle) -> Unit)?,
    ): Boolean {
        // Handled items return true and unknown ids return false. The translate branches run their
        // callback but reach the final return false.
        when (item.itemId) {
            R.id.menu_follow -> {
                refreshFollowState(threadDetailsItemList)
                return true
            }

            R.id.menu_translate -> {
                handleTranslateCallback?.invoke()
            }

            R.id.menu_translating -> {
                //Do nothing
            }

            R.id.menu_translate_origin -> {
                handleTranslateOriginCallback?.invoke()
            }

            R.id.menu_sticky_or_un_sticky -> {
                pinThreadToTop(threadDetails, handleStickyArticleCallback)
                return true
            }

            R.id.menu_report -> {
                reportThread(threadDetails, gotoArticleReportCallback)
                return true
            }

            R.id.menu_remove -> {
                deleteThread(context, threadDetails, removeArticleCallback)
                return true
            }

            R.id.menu_block -> {
                blockThread(threadDetails, blockClickCallback)
                return true
            }

            R.id.menu_show_or_hide -> {
                showOrHideThread(context, threadDetails, showOrHideThreadCallback)
                return true
            }

            // Close, move and best pick go straight to the actions helper, with no login check or
            // event log here.
            R.id.menu_close -> {
                threadsActionHelper?.toggleThreadStatus()
                return true
            }

            R.id.menu_move -> {
                threadsActionHelper?.showCircleSelectPanel(childFragmentManager)
                return true
            }

            R.id.menu_best_pick -> {
                threadsActionHelper?.showBestPickDialog()
                return true
            }

            else -> return false
        }
        return false
    }

    fun refreshMenu() {
        // Resets the stored translation state before recomputing which translate item shows.
        threadState?.reset()
        updateTranslateVisibility()
    }

    fun setFollowVisible(isVisible: Boolean) {
        // Overrides the visibility computed at inflation.
        followItem?.isVisible = isVisible
    }

    fun updateTranslateVisibility() {
        val version = threadState
        // At most one item is shown per known state. If none of the three checks below match, the
        // items keep their previous visibility.
        if (version == null) {
            setTranslateVisibility(
                isDisplayTranslateMenu = false,
                isDisplayTranslatingMenu = false,
                isDisplayTranslateOriginMenu = false
            )
            return
        }
        // Order matters: canTranslate is checked before isTranslating and isTranslated, so it wins
        // if several hold.
        if (version.canTranslate()) {
            setTranslateVisibility(
                isDisplayTranslateMenu = true,
                isDisplayTranslatingMenu = false,
                isDisplayTranslateOriginMenu = false
            )
        } else if (version.isTranslating()) {
            setTranslateVisibility(
                isDisplayTranslateMenu = false,
                isDisplayTranslatingMenu = true,
                isDisplayTranslateOriginMenu = false
            )
        } else if (version.isTranslated()) {
            setTranslateVisibility(
                isDisplayTranslateMenu = false,
                isDisplayTranslatingMenu = false,
                isDisplayTranslateOriginMenu = true
            )
        }
    }

    companion object {
        /**
         * Runs as the exclude dialog's OK action.
         */
        private fun invokeShowOrHide(
            showOrHideThreadCallback: ((CircleArticle) -> Unit)?,
            article: CircleArticle
        ) {
            showOrHideThreadCallback?.invoke(article)
        }

        /**
         * Runs on delete confirmation. It calls the callback with the circle id and then the
         * article id, and logs the popup event with an extra action=delete pair.
         */
        private fun confirmDeleteThread(
            removeArticleCallback: ((Long, Long) -> Unit)?,
            article: CircleArticle,
            logArticle: CircleArticle
        ) {
            removeArticleCallback?.invoke(article.circleId, article.id)
            val params = logArticle.eventParams().toMutableList()
                .also { it.add("action".to("delete")) }
            Analytics.logEvent("logEventThreadDeletePopup", *(params.toTypedArray()))
        }
    }
}
