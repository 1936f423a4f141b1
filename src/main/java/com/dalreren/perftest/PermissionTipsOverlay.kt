/*
 * Shows a permission declaration as a text banner laid over the activity's window, and removes it
 * again. showTips builds the view, adds it to the decor view and tells the view model the tips
 * were shown. hideTips removes the last built view if it is still attached.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import com.oplus.community.resources.R

class PermissionTipsOverlay(private val appCompatActivity: FragmentActivity) {

    /**
     * The view model is looked up in the activity's store with the default factory and extras, but
     * only on first access, which happens at the end of showTips.
     */
    private val viewModel: PermissionTipsViewModel by ViewModelLazy(
        PermissionTipsViewModel::class,
        ViewModelStoreProvider(appCompatActivity),
        DefaultFactoryProvider(appCompatActivity),
        CreationExtrasProvider(null, appCompatActivity)
    )
    private var tipView: TextView? = null

    fun hideTips() {
        // Removal is skipped when the view was never attached, for example when the decor view is
        // not a FrameLayout; the reference is kept either way.
        tipView?.takeIf { it.isAttachedToWindow }?.let {
            (appCompatActivity.window.decorView as? ViewGroup)?.removeView(it)
        }
    }

    fun showTips() {
        val decorView = appCompatActivity.window.decorView

        val tipView = TextView(appCompatActivity).apply {
            text = appCompatActivity.getString(R.string.nova_community_permission_declaration_content)
            setBackgroundResource(R.drawable.bg_permission_tips)
            setTextColor(appCompatActivity.getColor(R.color.color_text_primary))
            textSize = 16f
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.TOP
                setMargins(
                    appCompatActivity.resources.getDimensionPixelSize(R.dimen.dp_20),
                    appCompatActivity.resources.getDimensionPixelSize(R.dimen.dp_120),
                    appCompatActivity.resources.getDimensionPixelSize(R.dimen.dp_20),
                    0
                )

            }
            this@PermissionTipsOverlay.tipView = this
            (decorView as? FrameLayout)?.addView(this, params)
        }
        viewModel.onTipsShown()

    }

}
