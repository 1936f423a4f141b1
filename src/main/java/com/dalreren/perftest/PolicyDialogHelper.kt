package com.dalreren.perftest

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.resources.R

/**
 * The policy check on launch and the policy dialogs built on it.
 */
object PolicyDialogHelper {

    /**
     * Runs [callback] once the user has agreed: export builds ask through [UserAgreementDialog]
     * (agree, quit or basic functions), the others through [AgreementDialogs] (agreement, then the
     * analytics consent). Disagreeing on launch closes [activity].
     */
    fun checkPolicy(activity: Activity, onLaunch: Boolean, callback: () -> Unit) {
        if (Constants.HELPER.isExport()) {
            UserAgreementDialog.checkAgreement(activity, onLaunch, callback) { activity.finish() }
        } else {
            AgreementDialogs.showAgreementIfNeeded(activity, callback)
        }
    }

    /**
     * The body of a policy dialog: 14sp primary-colour text with horizontal padding.
     */
    fun createContentView(activity: Activity): TextView {
        return AppCompatTextView(activity).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(activity.getColor(R.color.color_text_primary))
            val horizontalMargin = activity.resources.getDimensionPixelOffset(
                R.dimen.nova_community_horizontal_margin
            )
            setPadding(horizontalMargin, 0, horizontalMargin, 0)
        }
    }

    /**
     * A not cancelable dialog with up to three buttons; a null text leaves its button out.
     */
    fun showDialog(
        activity: Activity,
        title: CharSequence?,
        message: CharSequence?,
        positiveText: CharSequence?,
        negativeText: CharSequence?,
        neutralText: CharSequence?,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)?,
        onNeutralClick: (() -> Unit)?
    ) {
        val contentView = createContentView(activity).apply {
            movementMethod = LinkMovementMethod()
            text = message
        }
        val builder = COUIAlertDialogBuilder(activity)
            .setTitle(title)
            .setView(contentView)
            .setCancelable(false)
        positiveText?.let { builder.setPositiveButton(it) { _, _ -> onPositiveClick?.invoke() } }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> onNegativeClick?.invoke() } }
        neutralText?.let { builder.setNeutralButton(it) { _, _ -> onNeutralClick?.invoke() } }
        val dialog = builder.create()
        if (activity.isAlive()) {
            setDimAmount(activity, dialog.window)
            dialog.show()
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(AlertDismissObserver(dialog))
        }
    }

    fun show(
        activity: Activity,
        title: CharSequence?,
        message: CharSequence?,
        positiveText: CharSequence?,
        negativeText: CharSequence?,
        neutralText: CharSequence?,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)?,
        onNeutralClick: (() -> Unit)?
    ) = showDialog(
        activity, title, message, positiveText, negativeText, neutralText,
        onPositiveClick, onNegativeClick, onNeutralClick
    )
}

/**
 * Dims what lies behind a dialog's [window] by the amount the activity's theme sets.
 */
fun setDimAmount(activity: Activity, window: Window?) {
    window ?: return
    val attrs = activity.obtainStyledAttributes(intArrayOf(android.R.attr.backgroundDimAmount))
    val amount = attrs.getFloat(0, 0.5f)
    attrs.recycle()
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window.setDimAmount(amount)
}
