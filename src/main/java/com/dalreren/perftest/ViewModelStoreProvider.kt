/*
 * Zero-argument function that returns the activity's ViewModelStore on each call, used as the
 * store source for ViewModelLazy.
 */
package com.dalreren.perftest

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val owner: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
