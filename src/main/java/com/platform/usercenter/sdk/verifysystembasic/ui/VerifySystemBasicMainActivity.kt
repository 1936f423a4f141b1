/*
 * Hosts the verification screens in a translucent themed activity and finishes at once if
 * injection was never initialized. It shares activity-scoped view models with its fragments and
 * observes the session view model's progress LiveData. Each bean is turned into a dialog fragment
 * by FragmentFactory: a fragment already attached under the matching tag is refreshed, an absent
 * one is shown with that tag, and a hide request dismisses it. onDestroy clears the requested
 * package name.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyImpl
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import java.lang.ref.SoftReference
import javax.inject.Inject
import javax.inject.Provider

/**
 * 主界面
 */
class VerifySystemBasicMainActivity : BaseActivity() {




    private val mVerifyImpl: VerifyImpl = VerifyImpl()

    /**
     * Injected by the component; the view models below take their factory from this provider and
     * fall back to the activity's default factory when it is null.
     */
    @JvmField
    @Inject
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var mViewModel: VerifySysBasicViewModel
    private lateinit var mSessionViewModel: SessionViewModel
    @JvmField
    var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the window the activity creates.
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.verify_sys_activity_basic_main)

        // Finishes before the lateinit view models are assigned, so the progress observer is never
        // set up.
        if (!VerifySystemAppInject.mHasInit) {
            UCLogUtil.i("VerifySystemBasicMainActivity", "create::init false")
            finish()
            return
        }
        mVerifySystemBasicComponent = VerifySystemAppInject.instance.provideVerifySystemBasicComponentFactory().create()
        mVerifySystemBasicComponent?.inject(this)


        //拿到全局的 viewmodel
        mSessionViewModel = ViewModelProvider(this, mFactoryProvider?.get() ?: defaultViewModelProviderFactory).get(SessionViewModel::class.java)
        mViewModel = ViewModelProvider(this, mFactoryProvider?.get() ?: defaultViewModelProviderFactory).get(VerifySysBasicViewModel::class.java)
        showProgress()

    }

    private fun showProgress() {
        // For a shown bean, an attached fragment that implements IRefreshStatus gets change()
        // instead of being shown twice. For example, a check bean carrying the safe tip reaches
        // the already-shown check dialog and starts its safe animation. A bean with any other
        // loading type yields null, so both branches do nothing.
        mSessionViewModel.mProgressLiveData.observe(this, { verifySysProgressBean ->
            val fragment: DialogFragment? =
                    FragmentFactory.createInstance(supportFragmentManager, verifySysProgressBean)
            if (verifySysProgressBean.isShow) {
                if (fragment != null && fragment.isAdded) {
                    if (fragment is IRefreshStatus) {
                        fragment.change(verifySysProgressBean)
                    }
                    return@observe
                }
                // Shown under the tag from getFragmentTag, so the next lookup by tag in
                // createInstance finds this same instance.
                fragment?.show(supportFragmentManager, FragmentFactory.getFragmentTag(fragment))
            } else {
                if (fragment?.isAdded == true)
                    fragment.dismissAllowingStateLoss()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the requested package name when this activity is destroyed.
        ApkInfoUtil.setReqPkgName("")
    }


    object FragmentFactory {

        const val SHOW_LOADING_TYPE = "show_loading_type"
        const val SHOW_CHECK_TYPE = "show_check_type"

        fun createInstance(
                supportFragmentManager: FragmentManager,
                verifySysProgressBean: VerifySysProgressBean
        ): DialogFragment? {
            // The manager is read through a soft reference; if get() returns null, the elvis
            // branch below creates a new instance instead.
            val ref: SoftReference<FragmentManager> =
                    SoftReference(supportFragmentManager)
            when (verifySysProgressBean.loadingType) {
                SHOW_LOADING_TYPE -> {
                    // Reuses a fragment already registered under the rotating tag; when none is
                    // found, or it has another type, a new one is built from the bean's tip and
                    // cancel flag.
                    return ref.get()?.findFragmentByTag(
                            VerifyRotatingFragment.TAG
                    ) as? VerifyRotatingFragment ?: return VerifyRotatingFragment.newInstance(
                            verifySysProgressBean.tip,
                            verifySysProgressBean.isCancel
                    )
                }
                SHOW_CHECK_TYPE -> {
                    // A newly created check dialog receives the bean's tip as its title id.
                    return ref.get()?.findFragmentByTag(
                            VerifySysCheckEnvFragment.TAG
                    ) as? VerifySysCheckEnvFragment ?: return VerifySysCheckEnvFragment.newInstance(
                            verifySysProgressBean.tip
                    )
                }
                else -> {}
            }
            // Reached for any loading type other than the two constants.
            return null
        }


        /**
         * Returns the tag that createInstance searches for each fragment type, and null for any
         * other type.
         */
        fun getFragmentTag(fragment: Fragment): String? {
            when (fragment) {
                is VerifyRotatingFragment -> {
                    return VerifyRotatingFragment.TAG
                }
                is VerifySysCheckEnvFragment -> {
                    return VerifySysCheckEnvFragment.TAG
                }
                else -> {}
            }
            return null
        }
    }
}
