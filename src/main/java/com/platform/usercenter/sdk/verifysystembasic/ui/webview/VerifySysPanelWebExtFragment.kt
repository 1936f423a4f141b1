/*
 * Hosts a VerifySysBasicWebExtFragment inside a COUI panel: it hides the drag handle and button
 * bar, marks the arguments as panel mode, sends back-key releases to the web page's checkWebBack
 * and adds that page as the first child back-stack entry.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.coui.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * 宿主外部页面使用的通用webview Fragment（COUIPanelFragment实现）
 */
internal class VerifySysPanelWebExtFragment : COUIPanelFragment() {

    override fun initView(view: View?) {
        super.initView(view)
        this.draggableLinearLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        this.draggableLinearLayout.dragView.visibility = View.GONE
        this.draggableLinearLayout.btnBarLayout.visibility = View.GONE
        val panelWebFragment = VerifySysBasicWebExtFragment()
        val bundle = requireArguments()
        // The panel's own arguments bundle is modified and handed on, so both fragments share the
        // same Bundle object.
        bundle.putBoolean("key_is_panel", true)
        panelWebFragment.arguments = bundle
        // 设置键盘监听，默认传到dialog
        setDialogOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode== KeyEvent.KEYCODE_BACK && event!=null && event.action==KeyEvent.ACTION_UP) {
                panelWebFragment.checkWebBack()
            }
            // Returning false leaves the key event unconsumed, so the dialog's default handling
            // still runs.
            return@OnKeyListener false
        })

        val childManager = this.childFragmentManager
        val fragmentTransaction = childManager.beginTransaction()
        try {
            // As the first back-stack entry, this page makes the web fragment's backStack finish
            // the activity instead of popping.
            fragmentTransaction.replace(contentResId, panelWebFragment)
                    .addToBackStack(null)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            UCLogUtil.e("VerifySysBasicWebExtFragment", e.message)
        }
    }

}
