/*
 * Shows a non-cancelable environment-check dialog with an animation and a tip line, driven from
 * outside through change(). onViewCreated finds the two views and starts the checking clip. Each
 * change() call replaces the tip text. On a safe or high-risk result it queues the matching result
 * animation to start once the current clip ends, and posts a dismissal 2200 ms later on a
 * main-looper Handler. onDestroyView drops pending callbacks, so that dismissal never runs against
 * a destroyed view.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.oplus.anim.EffectiveAnimationView
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.widget.VerifySysSuitableFontTextView
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * 检查环境的弹窗
 */
class VerifySysCheckEnvFragment : DialogFragment(), IRefreshStatus {


    private var check_animation_view: EffectiveAnimationView? = null
    private var verify_sys_tv_tip: VerifySysSuitableFontTextView? = null

    private lateinit var mHandler: Handler
    /**
     * Dismisses only while the fragment is still attached; the state-loss variant avoids the
     * IllegalStateException that a normal dismiss throws after the state has been saved.
     */
    private val mRunnable = Runnable { if (isAdded) dismissAllowingStateLoss() }


    companion object {

        val TAG: String = VerifySysCheckEnvFragment::class.java.simpleName

        const val TITLE = "title"

        const val IS_CANCEL = "isCancel"

        /**
         * The string resource id is stored in the arguments under TITLE; the tip text shown later
         * comes from change(), not from this argument.
         */
        fun newInstance(titleResId: Int): VerifySysCheckEnvFragment {
            val bundle = Bundle()
            val fragment = VerifySysCheckEnvFragment()
            bundle.putInt(TITLE, titleResId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.verify_sys_dialog)
        // Created here because change() and onDestroyView use this lateinit field; the main looper
        // makes the delayed dismissal run on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun change(status: VerifySysProgressBean) {
        // change() can arrive before attachment or after detachment, and getString would throw
        // without a context.
        if (!isAdded) {
            return
        }
        // The same string resource id serves as the displayed text and as the key that picks the
        // branch below.
        verify_sys_tv_tip?.text = getString(status.tip)
        when (status.tip) {
            R.string.verify_sys_check_env_str -> {
                UCLogUtil.i(TAG, "VerifySysEnvCheck")
            }
            R.string.verify_sys_check_env_safe_str -> {
                // The listener waits for the running clip to end, then removes all listeners first
                // so the result clip's own end does not start it again.
                check_animation_view?.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        check_animation_view?.apply {
                            removeAllAnimatorListeners()
                            setAnimation("verify_sys_env_safe.json")
                            loop(false)
                            playAnimation()
                        }

                    }
                })
                // The timer runs apart from the animation, so the dialog closes 2.2 s after the
                // result arrives whether or not the result clip has finished.
                mHandler.postDelayed(mRunnable, 2200)

            }
            R.string.verify_sys_check_env_high_risk_str -> {

                check_animation_view?.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {

                        check_animation_view?.apply {
                            removeAllAnimatorListeners()
                            setAnimation("verify_sys_env_danger.json")
                            loop(false)
                            playAnimation()
                        }

                    }
                })
                mHandler.postDelayed(mRunnable, 2200)
            }
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.verify_sys_fragment_dialog_check_env, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending runnable and message, including the delayed
        // dismissal.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //屏蔽回退
        setCancelable(false)

        check_animation_view = view.findViewById(R.id.check_animation_view)
        verify_sys_tv_tip = view.findViewById(R.id.verify_sys_tv_tip)

        check_animation_view?.apply {
            // The range left in effect is frames 15 to 74 with looping off, so the clip reaches an
            // end and the listener added in change() can fire.
            setMinAndMaxFrame(0, 14)
            loop(false)
            playAnimation()
            setMinAndMaxFrame(15, 74)
            loop(false)
            playAnimation()

        }
    }

}
