/*
 * Hosts the verification flow once dependency injection is ready. It reads the caller's messenger,
 * verify parameters, JSON extra parameters and panel flag from the activity intent, and shares
 * them through activity-scoped view models. It then registers two lifecycle observers, and must
 * create WebViewObserver before SelectActionTypeObserver because the second takes the first. Last,
 * it turns on lock-screen support when the device is secured and starts environment gathering.
 * Posting a progress bean makes the activity show the check dialog, and when gathering emits, the
 * result is stored and SelectActionTypeObserver.startWork begins the next step.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.observer.SelectActionTypeObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseFragment
import com.platform.usercenter.sdk.verifysystembasic.utils.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import javax.inject.Inject

/**
 * 主页面  显示webview
 */
class VerifySysMainFragment : BaseFragment() {

    companion object {
        const val TAG = "VerifySysMainFragment"
    }

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var mViewModel: VerifySysBasicViewModel
    private lateinit var mSessionViewModel: SessionViewModel
    var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null

    private lateinit var mSelectActionTypeObserver: SelectActionTypeObserver
    private lateinit var mWebViewObserver: WebViewObserver


    private var defaultToDeviceProtectedStorage = false

    private var mVerifyBusinessParamConfig: VerifyBusinessParamConfig? = null


    private var mMessenger: Messenger? = null


    /**
     * 表示是否是mPanel 默认是false
     */
    private var mIsPanel = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without initialized injection, the method returns before anything else runs, so no
        // observers are registered and checkEnv is never called.
        if (!VerifySystemAppInject.mHasInit) {
            UCLogUtil.i(TAG, "create::init false")
            return
        }
        // Each fragment creates its own component, which fills mFactory before the view models
        // below are requested.
        mVerifySystemBasicComponent = VerifySystemAppInject.instance.provideVerifySystemBasicComponentFactory().create()
        mVerifySystemBasicComponent?.inject(this)


        val intent: Intent? = activity?.intent
        intent?.let {
            mMessenger = intent.getParcelableExtra("key_messenger")
            // Read first so the builder below can start from these values and override only
            // deviceId.
            mVerifyBusinessParamConfig = intent.getParcelableExtra("key_verify_param")

            val verifyBusinessExtraParams: String? = intent.getStringExtra("key_extra_params")
            if (verifyBusinessExtraParams != null) {
                // The JSON extras change only deviceId in the config; their storage flag is kept
                // separately and passed to both observers.
                val params = GsonUtil.fromJson(verifyBusinessExtraParams, VerifyBusinessExtraParams::class.java)
                mVerifyBusinessParamConfig = VerifyBusinessParamConfig.Builder(mVerifyBusinessParamConfig)
                        .deviceId(params.deviceId)
                        .create()
                defaultToDeviceProtectedStorage = params.defaultToDeviceProtectedStorage
                UCLogUtil.w(TAG, "VerifySysMainFragment defaultToDeviceProtectedStorage = $defaultToDeviceProtectedStorage")
            }
            // Defaults to false when the caller does not set the extra.
            mIsPanel = intent.getBooleanExtra("key_is_panel", false)

        }

        // Scoped to the activity, so the activity's progress observer sees the same LiveData that
        // checkEnv posts to.
        mSessionViewModel = ViewModelProvider(requireActivity(), mFactory).get(SessionViewModel::class.java)
        mViewModel = ViewModelProvider(requireActivity(), mFactory).get(VerifySysBasicViewModel::class.java)
        // Placed on the shared session view model so other users of that view model can read the
        // config.
        mSessionViewModel.mVerifyBusinessParamConfig = mVerifyBusinessParamConfig

        //创建观察者对象
        mWebViewObserver =
                WebViewObserver(
                        this,
                        mMessenger, mSessionViewModel, mIsPanel, defaultToDeviceProtectedStorage
                )

        // 注册观察者
        lifecycle.addObserver(mWebViewObserver)

        //创建观察者对象
        mSelectActionTypeObserver =
                SelectActionTypeObserver(
                        this,
                        mMessenger, mWebViewObserver, mViewModel, mSessionViewModel, defaultToDeviceProtectedStorage
                )
        // 注册观察者
        lifecycle.addObserver(mSelectActionTypeObserver)

        // Runs before checkEnv so lock-screen support is already set when the work that follows
        // gathering starts.
        setBiometricData()

        // 检查环境是否安全
        checkEnv();
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.verify_sys_fragment_main, container, false)
    }


    /**
     * 系统环境变量gatherInfo
     */
    private fun checkEnv() {

        // 显示检查环境弹窗
        val progressBean: VerifySysProgressBean =
                VerifySysProgressBean.create(
                        R.string.verify_sys_check_env_str,
                        true,
                        true, "show_check_type"
                )
        // A direct value assignment, which LiveData accepts only on the main thread. Because the
        // type string equals FragmentFactory.SHOW_CHECK_TYPE, the activity shows
        // VerifySysCheckEnvFragment with the checking tip.
        mSessionViewModel.mProgressLiveData.value = progressBean

        // Observed with the fragment as owner, since no view exists yet in onCreate. Each emission
        // stores the environment string and calls startWork again.
        mViewModel.gatherInfo().liveData.observe(this, { envStr ->
            UCLogUtil.i(TAG, "gatherInfo done")
            mSessionViewModel.mEnvStr = envStr
            mSelectActionTypeObserver.startWork();
        })
    }


    /**
     * 设备设置了安全锁屏时，开启锁屏验证支持
     */
    private fun setBiometricData() {
        val keyguard = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Only ever sets support to true; nothing here turns it off when the device has no secure
        // lock.
        if (keyguard.isKeyguardSecure) {//判断是否存在锁屏的安全特性设置
            AuthenticateUtil.setSupportLockScreen(true)
        }
    }


}
