package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The coroutine scope work started from a view runs in: the scope of the lifecycle the view is
 * shown in, so that the work ends with the screen.
 */
object ScopeProvider {

    fun scopeFor(view: View): CoroutineScope =
        view.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope().also { scope ->
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    v.findViewTreeLifecycleOwner()?.lifecycleScope?.coroutineContext?.get(Job)
                        ?.invokeOnCompletion { scope.cancel() }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
}
