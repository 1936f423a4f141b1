package com.dalreren.perftest

import androidx.datastore.dataStoreFile
import android.content.Context
import java.io.File

/**
 * Returns the file that backs the preferences store with the given [name].
 */
internal fun Context.preferencesFile(name: String): File {
    // Example: name "settings" maps to settings.preferences_pb.
    return dataStoreFile("$name.preferences_pb")
}
