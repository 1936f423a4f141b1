/*
 * Edits DataStore preferences by running the given block on a mutable copy inside updateData,
 * returning the stored result.
 */
package com.dalreren.perftest

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.editPreferences(
    label: suspend MutablePreferences.() -> Unit
): Preferences = updateData { it.toMutablePreferences().apply { label() } }
