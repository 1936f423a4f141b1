/*
 * Hosts a teenage-account authorization screen. onCreate checks injection setup, injects the
 * component, obtains two view models, starts the progress observer and reads the caller's
 * Messenger and its scene, package and process-token extras. It then fetches the account token;
 * with no token it reports failure through the Messenger and finishes. Otherwise it asks the view
 * model for a URL and shows that page in a non-draggable bottom-sheet panel. Dismissing the sheet
 * while the activity is not finishing reports a cancel result and closes the activity.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.log.UCLogUtil
import java.lang.ref.SoftReference
import javax.inject.Inject
import javax.inject.Provider

class TeenageAuthActivity : BaseActivity() {

    /**
     * Nullable; when it is null, both ViewModelProvider calls fall back to the activity's
     * defaultViewModelProviderFactory.
     */
    @JvmField
    @Inject
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var mSessionViewModel: SessionViewModel
    private lateinit var mViewModel: VerifySysBasicViewModel
    /**
     * Read from the "key_messenger" extra and passed to every SendMsgUtil call in onCreate; it
     * stays null if the extra is missing.
     */
    private var mMessenger: Messenger? = null

    private var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null
    /**
     * Holds the sheet shown by showFragment; the sheet's dismiss listener sets it back to null.
     */
    private var mColorBottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null
    /**
     * scene, appPkg and processToken default to "" when their extras are absent.
     */
    private var scene: String = ""
    private var appPkg: String = ""
    private var processToken: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the window is set up.
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        // && binds tighter than ||, so portrait is forced on any mobile phone, and on a foldable
        // only while its screen is folded.
        if (ConstantProvider.isMobilePhone() || ConstantProvider.isFoldPhone() && ConstantProvider.isScreenFold()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.verify_sys_activity_teenage_main)
        // Without initialized injection, the activity finishes before it touches the component or
        // the lateinit view models; the return keeps later code from using them.
        if (!VerifySystemAppInject.mHasInit) {
            finish()
            return
        }
        UCLogUtil.i("TeenageAuthActivity", "create::init")
        mVerifySystemBasicComponent = VerifySystemAppInject.instance
            .provideVerifySystemBasicComponentFactory()
            .create()
        // inject must run before the ViewModelProvider calls below, because they read
        // mFactoryProvider.
        mVerifySystemBasicComponent?.inject(this)
        //初始化ViewModel
        mSessionViewModel = ViewModelProvider(this, mFactoryProvider?.get() ?: defaultViewModelProviderFactory)
            .get(SessionViewModel::class.java)
        mViewModel = ViewModelProvider(this, mFactoryProvider?.get() ?: defaultViewModelProviderFactory)
            .get(VerifySysBasicViewModel::class.java)
        // The progress observer is attached before the URL query starts, so progress posted during
        // the request can be shown; it needs mSessionViewModel, which is assigned just above.
        showProgress()

        // The extras are read before the token check because the failure message needs mMessenger.
        intent?.let {
            mMessenger = it.getParcelableExtra("key_messenger")
            scene = it.getStringExtra("KEY_SCENE_PARAM") ?: ""
            appPkg = it.getStringExtra("KEY_PACKAGE_PARAM") ?: ""
            processToken =
                it.getStringExtra("KEY_PROCESS_TOKEN_PARAM") ?: ""
        }

        UCLogUtil.i("TeenageAuthActivity", "env-----" + EnvConstantManager.getInstance().ENV())
        val token = AccountAgent.getToken(this, "")
        UCLogUtil.i("TeenageAuthActivity", "token-----isEmpty=${TextUtils.isEmpty(token)}")
        // A null or empty token sends "VERIFY_RESULT_CODE_FAILED" with message "noToken" under
        // "VERIFY_TYPE", then closes the activity.
        if (TextUtils.isEmpty(token)) {
            SendMsgUtil.sendVerifyResultMessage(
                mMessenger,
                InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED",
                    "noToken",
                    InnerVerifyResultData.Data(null, false)
                ),
                null,
                null,
                "VERIFY_TYPE"
            )
            finish()
            return
        }

        val resource = mViewModel.queryChildAccountUrl(
            token, "child.account.url"
        )
        // Loading emissions are skipped, so the first non-loading resource decides between showing
        // the sheet and reporting failure.
        resource.observe(this) {
            if (Resource.isLoading(it.status)) {
                return@observe
            }
            // With data present the sheet opens. Otherwise a success status with no data reports
            // "VERIFY_RESULT_CODE_FAILED", and any other status reports the resource's code as a
            // string, together with its message.
            if (it.data != null) {
                UCLogUtil.i("TeenageAuthActivity", "queryChildAccountUrl-- success--")
                showFragment(it.data!!.requestUrl)
            } else {
                UCLogUtil.i("TeenageAuthActivity", "queryChildAccountUrl--request--fail--")
                SendMsgUtil.sendVerifyResultMessage(
                    mMessenger,
                    InnerVerifyResultData(
                        if (Resource.isSuccessed(it.status)) "VERIFY_RESULT_CODE_FAILED"
                        else it.code.toString(),
                        it.message,
                        InnerVerifyResultData.Data(null, false)
                    ),
                    null,
                    null,
                    "VERIFY_TYPE"
                )
                finish()
            }
        }

    }

    private fun showFragment(uri: String) {
        // Example: uri "h/x?a=1", appPkg "p", scene "s" gives "h/x?a=1&appPkg=p&appScene=s"; uri
        // "h/x" gives "h/x?appPkg=p&appScene=s".
        var transferUrl = if (uri.contains("?")) {
            "$uri&appPkg=$appPkg&appScene=$scene"
        } else {
            "$uri?appPkg=$appPkg&appScene=$scene"
        }
        // A query string always exists by this point, so processToken is appended with "&", and
        // only when it is non-empty.
        if (!TextUtils.isEmpty(processToken)) {
            transferUrl += "&processToken=$processToken"
        }
        val bottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        bottomSheetDialogFragment.setMainPanelFragment(
            TeenagePanelFragment.newFragment(transferUrl)
        )
        bottomSheetDialogFragment.setDraggable(false)
        // A dismissal caused by the activity finishing sends nothing. Any other dismissal sends
        // "VERIFY_RESULT_CODE_CANCEL" under "TEENAGE_TYPE", using the Messenger read again from
        // the intent, then finishes the activity.
        bottomSheetDialogFragment.setOnDismissListener {
            mColorBottomSheetDialogFragment = null
            if (!this@TeenageAuthActivity.isFinishing) {
                this@TeenageAuthActivity.intent?.let {
                    SendMsgUtil.sendVerifyResultMessage(
                        it.getParcelableExtra("key_messenger"),
                        InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_CANCEL",
                            "",
                            InnerVerifyResultData.Data(null, true)
                        ),
                        null,
                        null,
                        "TEENAGE_TYPE"
                    )
                }
                finish()
            }
        }
        bottomSheetDialogFragment.show(supportFragmentManager, "bottom_sheet")
        // The dialog exists only after the show transaction runs, so it is read in a posted
        // runnable; the safe cast skips the call if the dialog is null or of another type.
        findViewById<View>(R.id.account_topmost_layout)?.post {
            (bottomSheetDialogFragment.dialog as? COUIBottomSheetDialog)?.apply {
                setFollowWindowChange(true)
            }
        }
        mColorBottomSheetDialogFragment = bottomSheetDialogFragment
    }


    private fun showProgress() {
        // When isShow is true, an already-added fragment is refreshed if it implements
        // IRefreshStatus, and a fragment that is not added is shown under its tag. When isShow is
        // false, an added fragment is dismissed with state loss allowed. An unknown loadingType
        // gives a null fragment, so nothing happens.
        mSessionViewModel.mProgressLiveData.observe(this@TeenageAuthActivity) {
            val fragment = FragmentFactory.createInstance(supportFragmentManager, it)
            if (it.isShow) {
                if (null != fragment && fragment.isAdded) {
                    if (fragment is IRefreshStatus) {
                        fragment.change(it)
                    }
                } else if (null != fragment) {
                    fragment.show(supportFragmentManager, FragmentFactory.getFragmentTag(fragment))
                }
            } else {
                if (null != fragment && fragment.isAdded) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }


    /**
     * Looks up the fragment by its tag first and creates a new one only if none is found, so
     * repeated progress emissions reuse a single dialog of each kind.
     */
    object FragmentFactory {
        const val SHOW_LOADING_TYPE = "show_loading_type"
        const val SHOW_CHECK_TYPE = "show_check_type"
        fun createInstance(
            supportFragmentManager: FragmentManager,
            it: VerifySysProgressBean
        ): DialogFragment? {
            var fragment: DialogFragment? = null
            val fragmentManagerWeakReference = SoftReference(supportFragmentManager)
            if (SHOW_LOADING_TYPE == it.loadingType) {
                val runFragmentByTag =
                    fragmentManagerWeakReference.get()?.findFragmentByTag(VerifyRotatingFragment.TAG)
                if (null == runFragmentByTag) {
                    fragment = VerifyRotatingFragment.newInstance(it.tip, it.isCancel)
                } else {
                    fragment = runFragmentByTag as VerifyRotatingFragment
                }
            } else if (SHOW_CHECK_TYPE == it.loadingType) {
                val runFragmentByTag =
                    fragmentManagerWeakReference.get()
                        ?.findFragmentByTag(VerifySysCheckEnvFragment.TAG)
                if (null == runFragmentByTag) {
                    fragment = VerifySysCheckEnvFragment.newInstance(it.tip)
                } else {
                    fragment = runFragmentByTag as VerifySysCheckEnvFragment
                }
            }
            return fragment
        }

        /**
         * Returns the same tags that createInstance searches for, so a fragment shown under its
         * tag is found again on the next emission.
         */
        fun getFragmentTag(fragment: Fragment): String? {
            return when (fragment) {
                is VerifyRotatingFragment -> VerifyRotatingFragment.TAG
                is VerifySysCheckEnvFragment -> VerifySysCheckEnvFragment.TAG
                else -> null
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored requesting package name when the activity is destroyed.
        ApkInfoUtil.setReqPkgName("")
    }


}
