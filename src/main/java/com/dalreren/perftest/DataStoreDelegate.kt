/*
 * Lazily creates one preferences store per delegate on the first property read and caches it. The
 * store file is derived from the delegate's name under the application context, which also
 * produces the migrations.
 */
package com.dalreren.perftest

import android.content.Context
import java.io.File
import kotlin.jvm.Volatile

internal class DataStoreDelegate(
    private val name: String,
    private val corruptionHandler: DataProducer<Preferences>?,
    private val produceMigrations: Function1< Context, List<DataMigration<Preferences>>>,
    private val scope: CoroutineScope
) : ReadOnlyDelegate<Context, DataStore2<Preferences>> {
    @Volatile
    private var cachedDataStore: DataStore2<Preferences>? =
        null
    private val lock = Any()


    override fun getValue(
        thisRef: Context,
        property: KPropertyRef< *>
    ): DataStore2<Preferences> {
        // The volatile read skips the lock once the store is cached. The second check inside
        // synchronized stops a thread that was waiting on the lock from building a second store.
        return cachedDataStore ?: synchronized(lock) {
            cachedDataStore ?: run {
                val applicationContext = thisRef.applicationContext
                PreferencesStoreFactory.create(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope
                ) { getDataStoreFile(applicationContext, this@DataStoreDelegate) }
            }.also { cachedDataStore = it }
        }
    }


    private fun getDataStoreFile(
        context: Context,
        delegate: DataStoreDelegate
    ): File = preferencesFile(context, delegate.name)
}
