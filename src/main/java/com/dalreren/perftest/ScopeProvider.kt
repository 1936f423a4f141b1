package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The coroutine scope work started from a view runs in: the scope of the lifecycle the view is
 * shown in, so that the work ends with the screen.
 */
object ScopeProvider {

    fun scopeFor(view: View): CoroutineScope =
        view.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
}
