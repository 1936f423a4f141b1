/*
 * Sets the activity's status bar background color and whether its icons are drawn light or dark.
 * generateTintBar reads a theme integer resource to choose the icon tint and then sets the bar
 * color, while toStatusbarLight takes the tint from the day/night state. Both paths end in
 * setStatusBarTextColor, which edits the decor view's systemUiVisibility bits, and each step is
 * gated on Version checks. Exceptions inside generateTintBar are logged rather than thrown.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version

object TranslucentBarUtil {
    //状态栏图标着色标志
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00001000

    /**
     * 生成沉浸式状态栏
     *
     * @param activity Activity
     */
    private fun generateTintStatusBar(
        activity: Activity,
        window: Window,
    ) {
        // A resource value of exactly 1 means tinted; any other value clears the tint bit.
        val isTintedStatusBar = activity.resources.getInteger(
            R.integer.verify_sys_theme_statusbar_icon_tint_boolean
        ) == 1
        setStatusBarTextColor(window, isTintedStatusBar)
    }

    /**
     * 设置状态栏顶部文字颜色是否浅色
     *
     * @param window Window
     * @param isLight 是否是浅色
     */
    private fun setStatusBarTextColor(
        window: Window,
        isLight: Boolean,
    ) {
        if (Version.hasL_MR1()) {
            // Starts from the current visibility flags so that only the tint bit changes and all
            // other flags are kept.
            var ui = window.decorView.systemUiVisibility
            if (Version.hasL()) {
                //允许窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            // On M and later, the light-status-bar bit is set or cleared. Otherwise the custom
            // tint flag is used, and because the outer check already requires L_MR1, that branch
            // only runs on L_MR1 itself.
            if (Version.hasM()) {
                //浅色状态栏标志
                if (isLight) {
                    ui = ui or 0x2000
                } else {
                    ui = ui and 0x2000.inv()
                }
            } else if (Version.hasKitKat()) {
                if (isLight) {
                    ui = ui or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
                } else {
                    ui = ui and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
                }
            }
            window.decorView.systemUiVisibility = ui
        }
    }

    /**
     * 生成沉浸式状态栏
     *
     * @param activity Activity
     */
    @SuppressLint("ResourceType")
    fun generateTintBar(
        activity: Activity,
        @ColorRes statusBarBgColorRes: Int,
    ) {
        try {
            if (Version.hasL_MR1()) {
                val window = activity.window
                generateTintStatusBar(activity, window)
                //大于5.0系统就不需要透明状态栏状态
                if (Version.hasL()) {
                    // A resource id of 0 or less is treated as no color given, so the bar becomes
                    // transparent.
                    if (statusBarBgColorRes > 0) {
                        window.statusBarColor =
                            activity.resources.getColor(statusBarBgColorRes)
                    } else {
                        window.statusBarColor = Color.TRANSPARENT
                    }
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
    }

    fun toStatusbarLight(window: Window, context: Context?) {
        // Below L_MR1, the call returns without touching the window.
        if (!Version.hasL_MR1()) {
            return
        }
        setStatusBarTextColor(window, DayNightThemeUtils.getDarkLightStatus(context))
    }
}
