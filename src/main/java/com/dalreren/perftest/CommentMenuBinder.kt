/*
 * Attaches long-click or context-menu listeners to comment views and, when one fires, builds and
 * shows a popup menu of comment actions. showContextMenu asks buildMenuItems for two results that
 * share titles as keys: the ordered list of rows to display and a map from each title to the
 * ClickAction to run. A row is added only if its CommentPermissions check passes, and each action
 * hands the comment to one CommentOperations call. initialize passes the article, lifecycle owner,
 * view models and callbacks to both helper fields, which every menu opened afterwards uses.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import com.oplus.community.common.ui.widget.SquareNineView
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.resources.R

/**
 * The comment's Context Menu binder.
 */
class CommentMenuBinder : CommentMenuManager {

    /**
     * Decides which menu items are shown for a comment.
     */
    private val commentPermissions = CommentPermissions()

    /**
     * The actions to manipulate comment context menu. See [showContextMenu].
     */
    private val menuHandler = CommentOperations()

    /**
     * Shows the comment's menu items in a popup list anchored to [targetView].
     */
    private fun showContextMenu(targetView: View, commentDTO: CommentDTO): Boolean {
        // A pending comment gets no menu.
        if (commentDTO.isPending) {
            // The long press is still consumed here, so nothing else handles it and no popup
            // opens.
            return true
        }
        val context = targetView.context
        // Creates the menu items.
        val (menuItemList, menuItemActionMap) = buildMenuItems(targetView, commentDTO)
        // A new popup is made on every open and nothing is cached between presses, so each menu
        // reflects the permission checks at that moment.
        val popupList = COUIPopupListWindow(context)
        popupList.setItemList(menuItemList)
        // Touching outside closes the popup without running any action.
        popupList.setDismissTouchOutside(true)
        // Sets item selection listener.
        popupList.setOnItemClickListener(
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val item: PopupListItem = popupList.getItemList()[position]
                // The clicked row is matched to its action by title text, not by position. Rows
                // with no mapped action, such as the threads translate flag, run nothing. Because
                // titles are map keys, two rows with identical text would both run the action
                // stored last.
                menuItemActionMap[item.title]?.onClick()
                // The popup closes after every click, whether or not an action ran, and only after
                // the action has been started.
                popupList.dismiss()
            }
        )
        // The only nonzero offset is 70 dp passed through dpToPx for this context; the other three
        // offsets stay 0.
        popupList.setOffset(0, 0, dpToPx(context, 70.0f), 0)
        // The popup anchors to the pressed view. For a SquareNineView that is the whole grid, not
        // the single image that was pressed.
        popupList.show(targetView)
        // Returning true consumes the long click, so Android does not go on with its own
        // long-click handling. Through setOnCreateContextMenuListener this result is ignored.
        return true
    }

    /**
     * Creates all the menu items.
     */
    private fun buildMenuItems(
        targetView: View,
        commentDTO: CommentDTO
    ): Pair<List<PopupListItem>, Map<String, ClickAction>> {
        val context = targetView.context
        // The menu shows rows in the same order as the addMenuItem calls below.
        val menuItemList = mutableListOf<PopupListItem>()
        // Keyed by the resolved title string, so the click listener's lookup depends on the same
        // localized text that was shown.
        val menuItemActionMap = mutableMapOf<String, ClickAction>()

        // Each row pairs a factory that wraps one CommentOperations call with a permission check.
        // The factory runs only if the check passes.
        addMenuItem(
            context,
            R.string.nova_community_language_menu_translate,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onTranslateComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canTranslate(commentDTO) }
        )
        // Added without a listener, so this row can appear but choosing it only dismisses the
        // popup.
        addMenuItem(
            context,
            R.string.nova_community_language_threads_translate_flag,
            menuItemList,
            menuItemActionMap,
            isAdd = { commentPermissions.canShowThreadsTranslateFlag(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_language_menu_show_original,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onRestoreComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canShowOriginal(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_menu_copy_text,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onCopyContent(targetView, commentDTO)
                    }
                }
            },
            { commentPermissions.canCopyText(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_menu_copy_link,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onCopyLink(commentDTO)
                    }
                }
            },
            { commentPermissions.canCopyLink(commentDTO) }
        )
        // Rows up to here are open to anyone who passes their own check. Without canManage the
        // menu holds at most the five rows above, and none of the checks below are evaluated.
        if (!commentPermissions.canManage()) {
            return menuItemList to menuItemActionMap
        }
        addMenuItem(
            context,
            R.string.nova_community_action_edit,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onEditComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canEdit(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_action_hide,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onHideComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canHide(commentDTO) }
        )
        // Turn-off-sticky is listed before sticky. Each has its own check, so which of the two
        // appears depends only on those checks.
        addMenuItem(
            context,
            R.string.nova_community_menu_turn_off_sticky,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onUnstickComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canTurnOffSticky(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_menu_sticky,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onStickComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canSticky(commentDTO) }
        )
        // Verify and remove-verified, like feature and remove-featured below, are separate rows
        // with separate checks.
        addMenuItem(
            context,
            R.string.nova_community_menu_verified,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onVerifyComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canVerify(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_menu_remove_verified,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onVerifyAgain(commentDTO)
                    }
                }
            },
            { commentPermissions.canRemoveVerified(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_menu_featured,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onFeatureComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canFeature(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_menu_remove_featured,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onFeatureClick(commentDTO)
                    }
                }
            },
            { commentPermissions.canRemoveFeatured(commentDTO) }
        )
        // Report, remove and hide content come after the canManage return, so only managers can
        // reach them.
        addMenuItem(
            context,
            R.string.nova_community_action_report,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onReportComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canReport(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_action_remove,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onDeleteComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canRemove(commentDTO) }
        )
        addMenuItem(
            context,
            R.string.nova_community_menu_hide_content,
            menuItemList,
            menuItemActionMap,
            {
                object : ClickAction {
                    override fun onClick() {
                        menuHandler.onCloseComment(commentDTO)
                    }
                }
            },
            { commentPermissions.canHideContent(commentDTO) }
        )
        // The list may be empty if every check failed. showContextMenu still shows the popup in
        // that case.
        return menuItemList to menuItemActionMap
    }

    /**
     * Adds a menu item titled by [resId] when [isAdd] allows it, and maps its title to the
     * action made by [generateListener].
     */
    private fun addMenuItem(
        context: Context,
        @StringRes resId: Int,
        menuItemList: MutableList<PopupListItem>,
        menuItemActionMap: MutableMap<String, ClickAction>,
        generateListener: (() -> ClickAction?)? = null,
        isAdd: (() -> Boolean)? = null
    ) {
        // A null isAdd counts as false, so a row with no check is never added. The check runs
        // before the title string is loaded.
        if (isAdd != null && isAdd()) {
            val title = context.getString(resId)
            // The row is added even if no action gets mapped below.
            menuItemList.add(PopupListItem(null, title, false, false, true))
            // A null factory, or a factory that returns null, leaves the title unmapped. A later
            // row with the same title replaces an earlier mapping.
            if (generateListener != null) {
                val action = generateListener()
                if (action != null) {
                    menuItemActionMap[title] = action
                }
            }
        }
    }

    /**
     * Set a context menu listener for the given view.
     *
     * @param itemView the view to bind the context menu listener.
     * @param comment the comment data.
     */
    override fun setContextMenuListener(itemView: View, comment: CommentDTO?) {
        // A null comment binds nothing and leaves any listener already on the view unchanged.
        if (comment == null) {
            return
        }
        // The popup anchors on the view the framework hands to the listener. The standard context
        // menu the framework passes in is left empty.
        itemView.setOnCreateContextMenuListener { _, v, _ ->
            showContextMenu(v, comment)
        }
    }

    /**
     * Configures both helpers. Permissions get the article and the circle view model, while the
     * operations handler also gets the context, lifecycle owner, common view model and the three
     * optional callbacks. A null article is passed on as it is.
     */
    fun initialize(
        context: Context,
        circleArticle: CircleArticle?,
        owner: LifecycleOwner,
        circleCommonViewModel: CircleCommonViewModel,
        commonViewModel: CommonViewModel,
        showLoadingCallback: ((Boolean) -> Unit)?,
        translateDataForCommentCallback: ((CommentDTO) -> Unit)?,
        restoreOriginDataForCommentCallback: ((CommentDTO) -> Unit)?
    ) {
        commentPermissions.initialize(circleArticle, circleCommonViewModel)
        menuHandler.bind(
            context,
            circleArticle,
            owner,
            circleCommonViewModel,
            commonViewModel,
            showLoadingCallback,
            translateDataForCommentCallback,
            restoreOriginDataForCommentCallback
        )
    }

    /** [setLongClickListener] in the comment rows' call form. */
    override fun bindLongClickListener(itemView: View, comment: CommentDTO?) = setLongClickListener(itemView, comment)

    /**
     * Shows the comment's menu on a long click of the given view, or of its images if it is a
     * [SquareNineView].
     */
    fun setLongClickListener(itemView: View, comment: CommentDTO?) {
        if (comment == null) {
            return
        }
        // For the image grid the listener goes on its images rather than on the view itself. The
        // early return keeps the plain view listener from also being set.
        if (itemView is SquareNineView) {
            itemView.setOnImageLongClickListener { _, _ ->
                showContextMenu(itemView, comment)
            }
            return
        }
        // showContextMenu returns true on every path, so the long click is always reported as
        // handled.
        itemView.setOnLongClickListener { showContextMenu(itemView, comment) }
    }

}
