package com.dalreren.perftest

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates a property delegate for a [DataStore2] of [Preferences] with the given parameters.
 *
 * @param name name of the datastore.
 * @param corruptionHandler the corruption handler for the datastore, or null.
 * @param produceMigrations Produces the list of migrations to apply to the datastore.
 * @param scope The scope used by the datastore.
 */
fun createDataStore(
    name: String,
    corruptionHandler: DataProducer<Preferences>? = null,
    produceMigrations: (Context) -> List<SuspendUpdater<Preferences>> = { listOf() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore2<Preferences>> {

    // The default scope runs on IO with a SupervisorJob, so one failed child does not cancel the
    // others. Each call without a scope gets a new scope.
    return DataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
}
