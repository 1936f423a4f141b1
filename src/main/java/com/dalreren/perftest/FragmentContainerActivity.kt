package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A screen that shows one fragment, in the function form its screens override
 * (`getContainerId()`, `getFragmentClass()`, `getBundle()`): a new [getFragmentClass] with
 * [getBundle] as its arguments in the view [getContainerId] of the layout. After a recreation the
 * fragment manager restores it.
 */
abstract class FragmentContainerActivity<F : Fragment> : BaseActivity() {

    abstract fun getContainerId(): Int

    abstract fun getFragmentClass(): Class<out F>

    abstract fun getBundle(): Bundle?

    override fun afterInitView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(getContainerId(), getFragmentClass(), getBundle())
                .commitNow()
        }
    }
}
