package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows [fragment] in the container [containerId], replacing what it showed.
 */
fun FragmentActivity.showFragment(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/**
 * Shows a new [fragmentClass] with arguments [args] in the container [containerId].
 */
fun FragmentActivity.showFragmentByClass(containerId: Int, fragmentClass: Class<out Fragment>, args: Bundle?) {
    supportFragmentManager.beginTransaction().replace(containerId, fragmentClass, args).commit()
}
