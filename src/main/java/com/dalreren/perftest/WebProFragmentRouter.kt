/*
 * Looks up a WebProFragment class by its style string through StyleRegister, and finds the
 * activity declared in a fragment class's HostActivity annotation.
 */
package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import com.heytap.webpro.core.StyleRegister
import com.heytap.webpro.core.WebProFragment

/**
 * WebProFragment的路由查找器
 */

object WebProFragmentRouter {


    /**
     * 根据WebProFragment的style，找到该Fragment的Class
     */
    fun getFragmentClass(style: String): Class<out WebProFragment> {
        return StyleRegister.getFragment(style)
    }

    /**
     * 读取Fragment上的[HostActivity]注解，返回其中声明的FragmentActivity的class
     */
    fun getActivityClass(fragmentClass: Class<out WebProFragment>): Class<out FragmentActivity>? {
        val hostActivity = fragmentClass.getAnnotation(HostActivity::class.java)
        // Returns null when the annotation or its activity is missing, or when the declared class
        // is not a FragmentActivity subclass; the cast runs only after the isAssignableFrom check.
        return hostActivity?.activity?.java?.takeIf { FragmentActivity::class.java.isAssignableFrom(it) } as? Class<out FragmentActivity>
    }
}
