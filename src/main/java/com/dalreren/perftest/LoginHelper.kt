package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.panel.COUIPanelFragment

/**
 * Shows the login panel (route account/loginPanel) over an activity.
 */
object LoginHelper {

    /**
     * Uses [context] when it is an activity, else the current activity; does nothing without one.
     * [onDismiss] runs when the panel closes.
     */
    fun startLogin(context: Context? = null, onDismiss: (() -> Unit)? = null) {
        val activity = context as? FragmentActivity
            ?: AppComponent.instance.currentActivity as? FragmentActivity
            ?: return
        if (activity.isFinishing) return
        val panel = RouteBuilder.build("account/loginPanel").createFragment() as? COUIPanelFragment ?: return
        val dialog = BottomPanelDialog()
        dialog.setMainPanelFragment(panel)
        onDismiss?.let { dialog.setOnDismissListener(it) }
        dialog.show(activity.supportFragmentManager.beginTransaction(), "LoginPanelFragment")
    }

    fun login() = startLogin()

    fun showLogin(context: Context?) = startLogin(context)

    /**
     * True when the user is logged out; the login panel is then shown.
     */
    fun requireLogin(): Boolean {
        if (AppComponent.instance.isLoggedIn()) return false
        startLogin()
        return true
    }
}
