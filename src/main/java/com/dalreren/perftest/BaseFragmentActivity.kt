package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A screen that shows one fragment: [fragmentClass], created with [bundle] as its arguments, in
 * the view [containerId] of its layout. After a recreation the fragment manager restores it.
 */
abstract class BaseFragmentActivity<F : Fragment> : BaseActivity() {

    abstract val containerId: Int

    abstract val fragmentClass: Class<out F>

    abstract val bundle: Bundle?

    override fun afterInitView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(containerId, fragmentClass, bundle)
                .commitNow()
        }
    }
}
