package com.heytap.webpro.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the web bridge framework's style registry (WebPro core): which web fragment class
 * shows pages of a given style. An unregistered style gets the plain [WebProFragment].
 */
object StyleRegister {
    private val fragments = ConcurrentHashMap<String, Class<out WebProFragment>>()

    @JvmStatic
    fun registerFragment(style: String, fragmentClass: Class<out WebProFragment>) {
        fragments[style] = fragmentClass
    }

    @JvmStatic
    fun getFragment(style: String): Class<out WebProFragment> = fragments[style] ?: WebProFragment::class.java
}
