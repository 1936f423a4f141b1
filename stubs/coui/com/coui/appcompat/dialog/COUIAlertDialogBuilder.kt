/*
 * Stand-in for the vendor UI kit's alert dialog builder (com.coui.appcompat.dialog
 * .COUIAlertDialogBuilder): an AppCompat AlertDialog.Builder. With the loading theme
 * (COUIAlertDialog.Rotating) the dialog shows a spinning progress view under its title.
 */
package com.coui.appcompat.dialog

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.oplus.anim.EffectiveAnimationView
import com.support.dialog.R

open class COUIAlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    private val themeResId: Int = 0,
) : AlertDialog.Builder(context, themeResId) {

    override fun create(): AlertDialog {
        if (themeResId == R.style.COUIAlertDialog_Rotating) {
            setView(FrameLayout(context).apply {
                addView(
                    EffectiveAnimationView(context).apply {
                        id = R.id.progress
                        setImageResource(android.R.drawable.progress_indeterminate_horizontal)
                        loop(true)
                    },
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    ),
                )
            })
        }
        return super.create()
    }
}
