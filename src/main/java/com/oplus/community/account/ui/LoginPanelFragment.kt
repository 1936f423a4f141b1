/*
 * Hosts the login content inside a bottom panel: initView hides the drag handle, places
 * LoginContentFragment in the panel's content area, and wires back handling and two LiveDataBus
 * events. Back first pops the child back stack and only dismisses when that stack is empty;
 * dismissing closes the parent BottomPanelDialog, so the fragment must be hosted by one for
 * dismissal to have any effect.
 */
package com.oplus.community.account.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.LoginContentFragment
import com.oplus.community.bus.LiveDataBus

class LoginPanelFragment : COUIPanelFragment() {

    private var onSuccessCallback: (() -> Unit)? = null

    companion object {
        fun newInstance(arguments: Bundle?): LoginPanelFragment {
            return LoginPanelFragment()
                .also {
                    it.arguments = arguments
                }
        }
    }

    override fun initView(view: View) {
        dragView.visibility = View.INVISIBLE

        initContent()
        initOnBackKeyListener()
        LiveDataBus.getLiveData<Any?>("event_user_login_success")
            .observe(viewLifecycleOwner) {
                onSuccessCallback?.invoke()
                dismissPanel()
            }
        LiveDataBus.getLiveData<Unit>("event_on_account_show_force_logout_tips_for_us")
            .observe(this) {
                dismissPanel()
            }
    }

    private fun initContent() {
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            replace(getContentResId(), LoginContentFragment())
            commit()
        }
    }

    private fun initOnBackKeyListener() {
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                onBackEvent()
            }
            // Returns false so the key event is not consumed and still reaches the dialog's
            // default handling.
            false
        }
        setOnBackInvokedLocalListener {
            onBackEvent()
        }
    }

    private fun onBackEvent() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            dismissPanel()
        }
    }

    private fun dismissPanel() {
        (parentFragment as? BottomPanelDialog)?.dismiss()
    }


}
