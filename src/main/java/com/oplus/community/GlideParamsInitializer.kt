/*
 * Runs at app startup through androidx.startup after the DataStore initializer. It starts
 * GlideParams setup in the background unless the package name contains "store".
 */
package com.oplus.community

import android.content.Context
import androidx.startup.Initializer
import com.dalreren.perftest.GlideParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.oplus.community.datastore.initializer.DataStoreModuleInitializer

class GlideParamsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initGlide(context)
    }

    fun initGlide(context: Context) {
        // The launch returns at once, so create finishes before GlideParams.init runs. Nothing
        // keeps or cancels this scope.
        CoroutineScope(Dispatchers.Default).launch {
            if (checkNotStorePackage(context)) {
                GlideParams.init(context)
            }
        }
    }

    private fun checkNotStorePackage(context: Context): Boolean {
        val packageName = context.applicationContext.packageName
        // This is a substring match anywhere in the package name, not only a suffix.
        return !packageName.contains("store")
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return listOf(DataStoreModuleInitializer::class.java)
    }
}
