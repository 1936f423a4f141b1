/*
 * Gives every activity that extends it one shared system-bar style and registers it with
 * ActivityTracker. onCreate calls super first, then styles the window, then registers. The bar
 * colours are set in two version-gated steps. The status bar is then switched to light mode
 * through TranslucentBarUtil.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dalreren.perftest.ActivityTracker
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.utils.TranslucentBarUtil
import com.platform.usercenter.tools.os.Version

/**
 * desc : BaseActivity 统一设置窗口样式并注册到Activity管理
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindow()
        ActivityTracker.getInstance().register(this)
    }

    private fun setWindow() {
        window.apply {
            if (Version.hasL()) {
                setStatusBarColor(Color.TRANSPARENT)
            }

            if (Version.hasL_MR1()) {
                addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
                navigationBarColor = resources.getColor(R.color.verify_sys_navigation_bar_color)
                // When both version checks pass, this white colour replaces the transparent one
                // set above.
                statusBarColor = resources.getColor(R.color.verify_sys_white)
            }
        }
        TranslucentBarUtil.toStatusbarLight(window, this)
    }
}
