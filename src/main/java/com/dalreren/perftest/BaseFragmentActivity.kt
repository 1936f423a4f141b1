package com.dalreren.perftest

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/**
 * A screen that shows one fragment: [fragmentClass], created with [bundle] as its arguments, in
 * the view [containerId] of its layout. After a recreation the fragment manager restores it.
 */
abstract class BaseFragmentActivity<F : Fragment> : BaseActivity() {

    abstract val containerId: Int

    abstract val fragmentClass: Class<out F>

    abstract val bundle: Bundle?

    /**
     * Whether going back from this screen when it is the only one of its task opens the main
     * screen (a screen opened from outside the app); set it before onCreate.
     */
    private var goToMainActivity = true

    fun setGoToMainActivity(goToMainActivity: Boolean) {
        this.goToMainActivity = goToMainActivity
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        if (goToMainActivity) {
            onBackPressedDispatcher.addCallback(this) {
                if (isTaskRoot) {
                    RouteBuilder.build("main/activity").navigate(this@BaseFragmentActivity)
                }
                finish()
            }
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(containerId, fragmentClass, bundle)
                .commitNow()
        }
    }
}
