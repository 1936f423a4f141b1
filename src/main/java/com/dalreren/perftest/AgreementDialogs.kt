/*
 * Shows the first-run consent flow and a few one-off dialogs for an Activity.
 * showAgreementIfNeeded reads the stored agreement flag and either calls onLaunch at once or shows
 * the agreement alert. Agreeing stores the flag and chains to the analytics prompt, which calls
 * onLaunch itself unless a choice was already stored; refusing finishes the activity. Choices
 * persist through SettingsStore keys, so the agreement stops appearing once accepted and the
 * analytics prompt once either of its buttons is tapped. Each dialog is shown only when isAlive()
 * holds and, for LifecycleOwner hosts, gets an observer that dismisses it on destroy.
 */
package com.dalreren.perftest

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.oplus.community.resources.R

object AgreementDialogs {
    /**
     *底部弹窗
     */
    fun showAgreementSheet(
        context: Activity,
        content: String? = null,
        onAgree: ((Boolean) -> Unit)? = null,
        onDecline: (() -> Unit)? = null
    ) {
        // 使用对象引用，让点击回调能拿到稍后创建的弹窗
        val dialog = object {
            var instance: COUIBottomSheetDialog? = null
        }
        
        val binding = SheetAgreementBinding.inflate(LayoutInflater.from(context), null, false)
        // Without a LinkMovementMethod the links in the parsed HTML would render but not respond
        // to taps.
        binding.messageText.movementMethod = LinkMovementMethod()
        // Apply provided HTML content or fallback to localized string
        binding.messageText.text = content?.let { HtmlUtils.fromHtml(it) }
            ?: HtmlUtils.fromHtml(context.getString(R.string.nova_community_agreement_message))

        binding.confirmButton.setOnClickListener {
            dialog.instance?.dismiss()
            onAgree?.invoke(true)
        }

        binding.cancelButton.setOnClickListener {
            dialog.instance?.dismiss()
            onAgree?.invoke(false)
        }

        dialog.instance = COUIBottomSheetDialog(context, R.style.BottomSheetDialog).apply {
            setContentView(binding.root)
        }
        // This listener fires on any dismissal, including the one each button performs, so
        // onDecline also accompanies a confirm or cancel tap, not only other dismissals.
        dialog.instance?.setOnDismissListener {
            // Notify dismissal only; do not treat as confirmation
            onDecline?.invoke()
        }
        // When isAlive() is false, nothing is shown or observed and the sheet built above is
        // discarded.
        if (context.isAlive()) {
            dialog.instance?.show()
            (context as? LifecycleOwner)?.lifecycle?.addObserver(SheetDismissObserver(dialog.instance!!))
        }
    }

    /**
     * Modal agreement alert: the positive button hands off to acceptAgreement, the negative one
     * finishes the activity, and setCancelable(false) keeps back presses and outside taps from
     * closing it without a choice.
     */
    private fun showAgreementDialog(activity: Activity, onLaunch: () -> Unit) {
        val message = activity.getString(R.string.nova_community_agreement_message)
        val processedMessage = HtmlUtils.fromHtml(message)
        val dialog =
            COUIAlertDialogBuilder(activity).setTitle(R.string.user_agreement_dialog).setView(
                    createMessageView(
                        activity
                    ).apply {
                        movementMethod = LinkMovementMethod() // 让里面的超链接生效
                        text = processedMessage // 显示带超链接的文本
                    }).setPositiveButton(
                    R.string.nova_community_agree_continue
                ) { _, _ ->
                    acceptAgreement(activity, onLaunch)
                }.setNegativeButton(R.string.nova_community_disagree_quit) { _, _ ->
                    activity.finish()
                }.setCancelable(false).create()
        if (activity.isAlive()) {
            setDimAmount(activity, dialog.window)

            dialog.show()
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(AlertDismissObserver(dialog))
        }
    }

    /**
     * Shared body view for the alert dialogs: 14sp primary-colored text, with the same horizontal
     * dimen used as left and right padding and no vertical padding.
     */
    private fun createMessageView(activity: Activity): TextView {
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
     * Returns true when key_analytics_collection is already nonzero, meaning the caller must
     * launch. It returns false after building the prompt, whose positive button stores 1 and
     * negative button stores 2 before each calls onLaunch; 0 is the unset default.
     */
    private fun showAnalyticsDialog(activity: Activity, onLaunch: () -> Unit): Boolean {
        val value = SettingsStore.getValue("key_analytics_collection", 0)
        return if (value != 0) {
            true
        } else {
            val rawMessage = activity.getString(R.string.analytics_collection_message)
            // A '>' is prepended before parsing and stripped afterwards with removePrefix, which
            // leaves the text unchanged if the parsed result does not start with '>'.
            val spannedMessage = HtmlUtils.fromHtmlWithPrefix(">$rawMessage")
            val dialog =
                COUIAlertDialogBuilder(activity).setTitle(R.string.analytics_collection_dialog)
                    .setView(createMessageView(activity).apply {
                        movementMethod = LinkMovementMethod()
                        text = spannedMessage.removePrefix(">")
                    }).setPositiveButton(R.string.experience_program_agree) { _, _ ->
                        SettingsStore.putValueWithCallback("key_analytics_collection", 1)
                        onLaunch()
                    }.setNegativeButton(R.string.experience_program_disagree) { _, _ ->
                        SettingsStore.putValueWithCallback("key_analytics_collection", 2)
                        onLaunch()
                    }.setCancelable(false).create()
            if (activity.isAlive()) {
                setDimAmount(activity, dialog.window)

                dialog.show()
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(AlertDismissObserver(dialog))
            }
            // Also reached when isAlive() fails; in that case no dialog is shown and onLaunch is
            // not called from this path.
            false
        }
    }

    /**
     * The agreement flag is stored before the analytics step, so even if the app stops at the
     * analytics prompt, the agreement is not asked again.
     */
    fun acceptAgreement(activity: Activity, onLaunch: () -> Unit) {
        SettingsStore.putValueWithCallback("key_agreed_user_agreement_v2", true)
        // Example: with key_analytics_collection = 2 from an earlier run, showAnalyticsDialog
        // returns true and onLaunch runs here at once.
        if (showAnalyticsDialog(activity, onLaunch)) {
            onLaunch()
        }
    }

    fun showAgreementIfNeeded(activity: Activity, onLaunch: () -> Unit) {
        if (SettingsStore.getValue("key_agreed_user_agreement_v2", false)) {
            onLaunch()
            return
        }
        // Only on the path that shows the dialog does the window get a solid color resolved from
        // the theme's windowBackground attribute.
        activity.window.setBackgroundDrawable(
            ColorDrawable(
                activity.resolveThemeColor(android.R.attr.windowBackground)
            )
        )
        showAgreementDialog(activity, onLaunch)
    }
    /**
     *底部弹窗
     */
    fun showProfileSheet(): Boolean {
        // 使用对象引用，让点击回调能拿到稍后创建的弹窗
        val dialog = object {
            var instance: COUIBottomSheetDialog? = null
        }
        // Returns false without showing anything when there is no current activity, the
        // environment check fails, or isAlive() is false; otherwise it returns true.
        val activity = AppComponent.instance.currentActivity ?: return false
        if (!Constants.HELPER.isDomesticEnvironment()) {
            return false
        }
        if (!activity.isAlive()) return false
        val binding = ProfileSheetBinding.inflate(LayoutInflater.from(activity), null, false)
        // The sheet is dismissed first, then the profile/siteList route is opened from the same
        // activity.
        binding.profileItem.setOnClickListener {
            dialog.instance?.dismiss()
            ActivityRouter.navigate(RouteBuilder.build("profile/siteList"), activity)
        }
        binding.closeButton.setOnClickListener {
            dialog.instance?.dismiss()
        }
        dialog.instance = COUIBottomSheetDialog(activity, R.style.BottomSheetDialog).apply {
            setContentView(binding.root)
        }
        if (activity.isAlive()) {
            dialog.instance?.show()
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(SheetDismissObserver(dialog.instance!!))
        }
        return true
    }

    /**
     * Unlike the agreement alerts, setCancelable(false) is not called here, and onResult is
     * invoked only from the two buttons.
     */
    fun showUsNotifyDialog(activity: Activity, onResult: ((Boolean) -> Unit)?) {
        // 使用对象引用，让按钮回调能拿到稍后创建的弹窗
        val dialog = object {
            var instance: AlertDialog? = null
        }
        val contentView = createMessageView(activity).apply {
            text = activity.getString(R.string.nova_community_site_selection_us_notify_content)
        }
        
        val builder = COUIAlertDialogBuilder(activity)
            .setTitle(R.string.nova_community_site_selection_us_notify_title)
            .setView(contentView)
            .setPositiveButton(R.string.nova_community_site_selection_us_notify_confirm) { _, _ ->
                dialog.instance?.dismiss()
                onResult?.invoke(true)
            }
            .setNegativeButton(R.string.nova_community_site_selection_us_notify_cancel) { _, _ ->
                dialog.instance?.dismiss()
                onResult?.invoke(false)
            }
            
        dialog.instance = builder.create()
        if (activity.isAlive()) {
            setDimAmount(activity, dialog.instance?.window)

            dialog.instance?.show()
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(AlertDismissObserver(dialog.instance!!))
        }
    }
}
