/*
 * Attaches a custom text-selection action mode to one TextView at a time, offering delete and
 * report actions for the chat message last bound. bind stores the message and callback and moves
 * the action-mode callback from the previous view onto the new one. unbind clears the stored view,
 * message and callback but does not reset the view's selection callback. Delete opens a
 * confirmation dialog whose positive button passes the current message to the callback. Report
 * posts the message data to the event_show_report_panel bus channel.
 */
package com.dalreren.perftest

import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R as resourcesR
import com.oplus.community.social.R

class ChatTextSelectionMenu {

    private var textView: TextView? = null
    private var chatUiModel: MessageItem? = null
    private var callback: ((MessageItem) -> Unit)? = null

    fun bind(textView: TextView, chatUiModel: MessageItem?, callback: ((MessageItem) -> Unit)?) {
        // Binding the same view again only takes the new message and callback.
        this.chatUiModel = chatUiModel
        this.callback = callback
        if (this.textView === textView) {
            return
        }
        // Detach from the previously bound view so only one view uses this callback at a time.
        this.textView?.customSelectionActionModeCallback = null
        textView.customSelectionActionModeCallback = actionModeCallback
        this.textView = textView
    }

    fun unbind() {
        textView = null
        chatUiModel = null
        callback = null
    }

    private val actionModeCallback = object : android.view.ActionMode.Callback {
        override fun onCreateActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.menu_delete, menu)
            // Users cannot report their own messages.
            if (AppComponent.instance.service.currentUser?.id == chatUiModel?.userInfo?.id) {
                menu?.findItem(R.id.action_report)?.isVisible = false
            }
            return true
        }

        override fun onPrepareActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean {
            // Returning false tells the framework the menu was not changed, so the items set up in
            // onCreateActionMode stay as they are.
            return false
        }

        override fun onActionItemClicked(mode: android.view.ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.action_delete -> {
                    showDeleteDialog()
                    mode?.finish()
                    return true
                }

                R.id.action_report -> {
                    showReportPanel()
                    mode?.finish()
                    return true
                }
            }
            // Any other item is left for the framework to handle.
            return false
        }

        override fun onDestroyActionMode(mode: android.view.ActionMode?) = Unit
    }

    private fun showDeleteDialog() {
        textView?.let { view ->
            COUIAlertDialogBuilder(view.context)
                .setTitle(view.context.getString(resourcesR.string.nova_community_delete_msg))
                .setPositiveButton(view.context.getString(resourcesR.string.nova_community_delete)) { _, _ ->
                    val chat = chatUiModel
                    // Read the message and callback when the button is pressed, not when the
                    // dialog opens, so a rebind in between delivers the newer pair; nothing
                    // happens if unbind cleared either one.
                    val action = callback
                    if (chat != null && action != null) {
                        action(chat)
                    }
                }
                .setNegativeButton(view.context.getString(android.R.string.cancel), null)
                .create()
                .show()
        }
    }

    private fun showReportPanel() {
        textView?.let {
            // Report does nothing without a bound view, a message, or message data.
            val chat = chatUiModel ?: return
            val data = chat.data ?: return
            LiveDataBus.getLiveData("event_show_report_panel").post(data)
        }
    }
}
