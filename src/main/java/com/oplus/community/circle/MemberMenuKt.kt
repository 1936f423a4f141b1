/*
 * Attaches a long-press member menu to a row in a circle's member list. setupContextMenu decides
 * whether the row gets a menu at all. On long press, showMemberMenu asks buildMenuItems for (item,
 * action) pairs, shows the items in a popup and runs the chosen action with that popup. Each
 * action calls the view model through toggleAdministrator or removeMember, dismisses the popup and
 * then logs an analytics event.
 */
package com.oplus.community.circle

import android.view.ContextMenu
import android.view.View
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.ManageMembersViewModel
import com.dalreren.perftest.MemberRole
import com.dalreren.perftest.dpToPx
import com.oplus.community.circle.entity.Member
import com.oplus.community.resources.R

/**
 * Must run on every bind, because the early branch also clears a listener left on the same
 * recycled view by an earlier bind.
 */
internal fun setupContextMenu(itemView: View, member: Member, viewModel: ManageMembersViewModel) {
    if (!viewModel.hasManagePermission() || member.isFounder()) {
        itemView.setOnCreateContextMenuListener(null)
        // Setting a context-menu listener on an Android view makes it long-clickable, so the other
        // branch needs no explicit call, while this branch turns long-click back off.
        itemView.setLongClickable(false)
        return
    }
    itemView.setOnCreateContextMenuListener(object : View.OnCreateContextMenuListener {
        override fun onCreateContextMenu(contextMenu: ContextMenu?, view: View?, contextMenuInfo: ContextMenu.ContextMenuInfo?) {
            // The ContextMenu passed in is left empty, and a popup anchored to itemView is shown
            // instead.
            showMemberMenu(member, itemView, viewModel)
        }
    })
}

// Build menu items based on permissions and member's status
private fun buildMenuItems(viewModel: ManageMembersViewModel, member: Member, itemView: View): List<Pair<PopupListItem, (COUIPopupListWindow) -> Unit>> {
    // List order is popup order, since the click handler maps a clicked position back to its
    // action by index. For example, with both permission codes and a civilian member the list is
    // [set assistant, remove from circle], and position 1 removes.
    val list = ArrayList<Pair<PopupListItem, (COUIPopupListWindow) -> Unit>>()
    if (viewModel.hasPermission(1099511627776L)) {
        // An administrator gets the demote entry and a civilian gets the promote entry. A member
        // who is neither gets no role entry.
        if (member.isAdministrator()) {
            // If administrator, show "Set as civilian"
            val key = PopupListItem(
                null, itemView.context.getString(R.string.nova_community_action_set_civilian),
                false, false, true
            )
            list.add(key to { pw -> onSetCivilian(member, viewModel, pw) })
        } else if (member.isCivilian()) {
            val key = PopupListItem(
                null, itemView.context.getString(R.string.nova_community_action_set_assistant),
                false, false, true
            )
            list.add(key to { pw -> onSetAssistant(member, viewModel, pw) })
        }
    }

    // Show removal if user has remove permission and either may assign administrators or the member is a civilian
    if (viewModel.hasPermission(2199023255552L)) {
        // Without the 1099511627776L permission, removal is offered only for civilians.
        if (viewModel.hasPermission(1099511627776L) || member.isCivilian()) {
            val removeKey = PopupListItem(
                null, itemView.context.getString(R.string.nova_community_action_remove_from_circle),
                false, false, true
            )
            list.add(removeKey to { pw -> onRemoveFromCircle(viewModel, member, pw) })
        }
    }
    return list
}

/**
 * Both role entries share toggleAdministrator, which picks the direction from the member's current
 * role.
 */
private fun onSetCivilian(member: Member, viewModel: ManageMembersViewModel, pw: COUIPopupListWindow) {
    toggleAdministrator(pw, member, viewModel)
}

private fun onSetAssistant(member: Member, viewModel: ManageMembersViewModel, pw: COUIPopupListWindow) {
    toggleAdministrator(pw, member, viewModel)
}

private fun onRemoveFromCircle(viewModel: ManageMembersViewModel, member: Member, pw: COUIPopupListWindow) {
    removeMember(pw, viewModel, member)
}

// Log event
private fun logUserStatusChange(circleName: String?, circleId: Long?, action: String) {
    // circleId and circleName may be null and are forwarded as they are.
    Analytics.logEvent(
        "logEventChangeUserStatus",
        "circle_id" to circleId,
        "circle_name" to circleName,
        "action" to action
    )
}

// Toggle administrator
private fun toggleAdministrator(pw: COUIPopupListWindow, member: Member, viewModel: ManageMembersViewModel) {
    if (member.isAdministrator()) {
        viewModel.changeUserManager(member, false)
    } else if (member.isCivilian()) {
        if (!viewModel.hasManagePermission()) {
            // Without manage permission, promotion still goes ahead when the viewer's member
            // status is at least FOUNDER. A null status blocks it.
            if (viewModel.getMemberStatus()?.isAtLeast(MemberRole.FOUNDER) == true) {
                viewModel.changeUserManager(member, true)
            }
        } else {
            viewModel.changeUserManager(member, true)
        }
    }

    // Dismissal and logging happen whichever branch ran, even when no view model call was made.
    pw.dismiss()

    // Report
    logUserStatusChange(
        viewModel.getCircleName(),
        viewModel.getCircleId(),
        if (member.isAdministrator()) "Cancel administrator" else "Set as administrator"
    )
}

private fun removeMember(pw: COUIPopupListWindow, viewModel: ManageMembersViewModel, member: Member) {
    // The member is not removed here; it is passed to selectUser.
    viewModel.selectUser(member)
    pw.dismiss()

    logUserStatusChange(
        viewModel.getCircleName(),
        viewModel.getCircleId(),
        "Remove member"
    )
}

private fun showMemberMenu(member: Member, itemView: View, viewModel: ManageMembersViewModel) {
    // Build menu options
    val menuItems = buildMenuItems(viewModel, member, itemView)
    // With no entries, no popup is created, so the long press does nothing.
    if (menuItems.isEmpty()) {
        // Menu is empty, not show anything
        return
    }

    // Supply PopupWindow using the context of itemView
    val popupWindow = COUIPopupListWindow(itemView.context)
    // Only the items go to the popup. The actions stay in menuItems and are looked up by clicked
    // position, and getOrNull ignores an out-of-range position.
    val menuItemList = menuItems.map { it.first }
    popupWindow.setItemList(menuItemList)
    popupWindow.setDismissTouchOutside(true)

    // Set click
    popupWindow.setOnItemClickListener { parent, view, position, id ->
        menuItems.getOrNull(position)?.second?.invoke(popupWindow)
    }

    // Offset the popup by 70 dp on the right
    val paddingPx = dpToPx(itemView.context, 70f)
    popupWindow.setOffset(0, 0, paddingPx, 0)

    // show the popup
    popupWindow.show(itemView)
}
