package com.dalreren.perftest

import android.app.Activity
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.common.entity.UserAgreementInfo
import com.oplus.community.resources.R

/**
 * Utility class to handle user agreement and policy dialogs.
 * Provides methods to show privacy policy dialogs and check user agreement status.
 */
object UserAgreementDialog {
    
    /**
     * These keys name persisted flags in SettingsStore. Changing a key makes every earlier stored
     * choice read as not agreed.
     */
    private const val KEY_AGREED_USER_AGREEMENT_V2 = "key_agreed_user_agreement_v2"
    private const val KEY_AGREED_BASIC_FUNCTION_V2 = "key_agreed_basic_function_v2"
    
    /**
     * Check if user has agreed to the privacy policy.
     * If not, show the policy tips dialog to let user agree or disagree.
     * 
     * @param activity The activity to show the dialog
     * @param onAgreed Callback when user has agreed or agrees to the agreement
     */
    private fun checkUserAgreement(
        activity: Activity,
        onAgreed: (() -> Unit)?,
        onDisagree: (() -> Unit)?
    ) {
        // Agreement is read from the runtime, while the agree path only writes
        // KEY_AGREED_USER_AGREEMENT_V2.
        val agreed = SettingsStore.getValue(KEY_AGREED_USER_AGREEMENT_V2, false)
        if (agreed) {
            // 已同意
            onAgreed?.invoke()
        } else {
            // 未同意，则展示隐私政策弹框
            showPolicyTipsDialog(
                activity = activity,
                onPositiveClick = {
                    // 同意隐私政策弹框
                    SettingsStore.putValue(KEY_AGREED_USER_AGREEMENT_V2, true)
                    initAnalytics()
                    onAgreed?.invoke()
                },
                onNegativeClick = {
                    // '不同意'回调
                    onDisagree?.invoke()
                }
            )
        }
    }
    
    /**
     * Check basic function agreement.
     * If not agreed, show a dialog to let user agree to policy or use basic functions.
     * 
     * @param activity The activity to show the dialog
     * @param onAgreed Callback when user agrees or uses basic functions
     */
    private fun checkBasicFunctionAgreement(
        activity: Activity,
        onAgreed: () -> Unit
    ) {
        // The dialog is skipped if either a stored basic-function choice or full agreement exists.
        // Users who chose basic function are therefore not asked again here.
        val agreedBasicFunction = SettingsStore.getValue(KEY_AGREED_BASIC_FUNCTION_V2, false)
        
        // Disagreeing does not end the flow. It opens a second dialog where the user can still
        // agree, quit through finishAffinity, or continue with basic function.
        if (!agreedBasicFunction && !SettingsStore.getValue(KEY_AGREED_USER_AGREEMENT_V2, false)) {
            // 未同意，则展示隐私政策弹框
            showPolicyTipsDialog(
                activity = activity,
                onPositiveClick = {
                    // 同意隐私政策弹框
                    SettingsStore.putValue(KEY_AGREED_USER_AGREEMENT_V2, true)
                    initAnalytics()
                    onAgreed()
                },
                onNegativeClick = {
                    // '不同意'回调
                    showPolicyDialog(
                        activity = activity,
                        onAgreeAndContinue = {
                            SettingsStore.putValue(KEY_AGREED_USER_AGREEMENT_V2, true)
                            initAnalytics()
                            onAgreed()
                        },
                        onDisagreeQuit = {
                            // Exit app
                            activity.finishAffinity()
                        },
                        onBasicFunction = {
                            onAgreed()
                        }
                    )
                }
            )
        } else {
            // The user already agreed or chose basic function, so continue without showing any
            // dialog.
            onAgreed()
        }
    }
    
    /**
     * Show user agreement dialog with custom content.
     * 
     * @param activity The activity to show the dialog
     * @param userAgreementInfo The user agreement info containing dialog content
     * @param positive Callback when user agrees
     * @param negative Callback when user disagrees and quits
     * @param neutral Callback when user chooses basic function
     */
    fun showUserAgreementDialog(
        activity: Activity,
        userAgreementInfo: UserAgreementInfo,
        positive: () -> Unit,
        negative: () -> Unit,
        neutral: () -> Unit
    ) {
        val contentView = PolicyDialogHelper.createContentView(activity).apply {
            movementMethod = LinkMovementMethod()
            // Missing dialog content gives an empty message instead of failing.
            val content = userAgreementInfo.dialogContent?.message ?: ""
            text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).trimmed()
        }
        
        // The dialog is not cancelable, so it can only close through one of its buttons and always
        // leads to a decision.
        val dialog = COUIAlertDialogBuilder(activity)
            .setView(contentView)
            .setPositiveButton(R.string.policy_agree_continue) { _, _ ->
                SettingsStore.putValue(KEY_AGREED_USER_AGREEMENT_V2, true)
                // The agreement is stored first, then analytics starts, then the caller continues.
                initAnalytics()
                positive()
            }
            .setNegativeButton(R.string.policy_disagree) { _, _ ->
                // 弹出二次确认弹窗
                showPolicyDialog(
                    activity = activity,
                    customTitle = userAgreementInfo.disagreeDialogContent?.title,
                    customMessage = userAgreementInfo.disagreeDialogContent?.message?.let {
                        // A null disagree message is passed on as null, so showPolicyDialog falls
                        // back to the default tips text.
                        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).trimmed()
                    },
                    onAgreeAndContinue = {
                        SettingsStore.putValue(KEY_AGREED_USER_AGREEMENT_V2, true)
                        initAnalytics()
                        positive()
                    },
                    onDisagreeQuit = {
                        // 点击'确定退出'按钮回调
                        negative()
                    },
                    onBasicFunction = {
                        neutral()
                    }
                )
            }
            .setCancelable(false)
            .apply {
                // 标题非空时使用 dialogContent 中的标题
                userAgreementInfo.dialogContent?.title?.takeIf { it.isNotEmpty() }?.let {
                    // An absent or empty title leaves the dialog without one.
                    setTitle(it)
                }
            }
            .create()
        
        // The dialog is always built but shown only while the activity is alive. For a finishing
        // activity no button callback ever runs.
        if (activity.isAlive()) {
            setDimAmount(activity, dialog.window)
            dialog.show()
        }
    }
    
    private fun showPolicyTipsDialog(
        activity: Activity,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)?
    ) {
        // The tips text is a string resource parsed as HTML. LinkMovementMethod makes its links
        // clickable.
        val policyTips = HtmlUtils.toSpanned(activity.getString(R.string.policy_content_tips))
        val contentView = PolicyDialogHelper.createContentView(activity).apply {
            movementMethod = LinkMovementMethod()
            text = policyTips
        }
        
        val dialog = COUIAlertDialogBuilder(activity)
            .setTitle(R.string.user_agreement_dialog)
            .setView(contentView)
            .setPositiveButton(R.string.policy_agree_continue) { _, _ -> onPositiveClick?.invoke() }
            .setNegativeButton(R.string.policy_disagree) { _, _ -> onNegativeClick?.invoke() }
            .setCancelable(false)
            .create()
        
        // Same guard as above: if the activity is not alive, neither onPositiveClick nor
        // onNegativeClick is called.
        if (activity.isAlive()) {
            setDimAmount(activity, dialog.window)
            dialog.show()
        }
    }
    
    /**
     * Show policy dialog with agree, quit and basic function buttons.
     * 
     * @param activity The activity to show the dialog
     * @param customTitle Optional custom title
     * @param customMessage Optional custom message
     * @param onAgreeAndContinue Callback when user agrees and continues
     * @param onDisagreeQuit Callback when user disagrees and quits
     * @param onBasicFunction Callback when user chooses basic function
     */
    private fun showPolicyDialog(
        activity: Activity,
        customTitle: String? = null,
        customMessage: Spanned? = null,
        onAgreeAndContinue: () -> Unit,
        onDisagreeQuit: () -> Unit,
        onBasicFunction: (() -> Unit)? = null
    ) {
        // A null custom message or title falls back to the default resource strings.
        val message = customMessage ?: HtmlUtils.toSpanned(activity.getString(R.string.policy_disagree_tips))
        val title = customTitle ?: activity.getString(R.string.policy_use_basic_function_title)
        
        // Choosing basic function also stores its flag and starts analytics, even when
        // onBasicFunction is null.
        PolicyDialogHelper.showDialog(
            activity = activity,
            title = title,
            message = message,
            positiveText = activity.getString(R.string.policy_agree_continue),
            negativeText = activity.getString(R.string.policy_disagree_quit),
            neutralText = activity.getString(R.string.policy_use_basic_function),
            onPositiveClick = {
                onAgreeAndContinue()
            },
            onNegativeClick = {
                onDisagreeQuit()
            },
            onNeutralClick = {
                SettingsStore.putValue(KEY_AGREED_BASIC_FUNCTION_V2, true)
                initAnalytics()
                onBasicFunction?.invoke()
            }
        )
    }
    
    /**
     * Initialize analytics after user agrees.
     */
    private fun initAnalytics() {
        // Called only after a user choice here: agreeing or picking basic function.
        AnalyticsHelper.init(AppComponent.instance.context)
    }
    
    /**
     * Check the basic function agreement on launch, otherwise the user agreement.
     * 
     * @param activity The activity to show the dialog
     * @param onLaunch Whether the check runs on app launch
     * @param positive Callback when user agrees
     * @param negative Callback when user disagrees
     */
    fun checkAgreement(
        activity: Activity,
        onLaunch: Boolean,
        positive: () -> Unit,
        negative: (() -> Unit)?
    ) {
        // On launch, a stored basic-function choice is enough to continue. Otherwise only full
        // agreement counts, and negative is run on disagree.
        if (onLaunch) {
            checkBasicFunctionAgreement(activity, positive)
            return
        }
        // negative may be null, in which case disagreeing only closes the dialog.
        checkUserAgreement(activity, positive, negative)
    }
}
