/*
 * Stores app settings in one Preferences DataStore whose name depends on whether the package name
 * starts with a fixed prefix. Kotlin initializes object members in declaration order, so the
 * prefix string is built first, then an older store file may be renamed, and only then is the
 * store opened. Writes go through edit either suspending, launched on GlobalScope, or blocking.
 * Reads return a Flow or block for the first value, and fall back to a default.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object PreferencesRepository {
    private const val TAG = "PreferencesRepository"

    // 包名前缀，以 ASCII 字节保存
    private val oneplusField = byteArrayOf(
        0x6f, 0x6e, 0x65, 0x70,
        0x6c, 0x75, 0x73
    )

    /**
     * Decoded once and used both for the package-name test and as the start of
     * COMMUNITY_PREFS_NAME.
     */
    private val sOnePlusField = String(oneplusField, Charsets.US_ASCII)

    private val COMMUNITY_PREFS_NAME = sOnePlusField + "_community_preferences"
    private val OPLUS_PREFS_NAME = "oplus_community_preferences"

    /**
     * This must stay above dataStore so the file is renamed before the store opens it.
     */
    init {
        val packageName = ContextProvider.context.packageName
        if (!packageName.startsWith(sOnePlusField)) {
            renameDataStoreFile(ContextProvider.context)
        }
    }

    /**
     * The SharedPreferences migration and the DataStore both take their name from
     * getPreferencesName, so the two files share one name.
     */
    private val dataStore: DataStore<Preferences> = preferencesDataStore(
        name = getPreferencesName(ContextProvider.context),
        produceMigrations = { context -> getDataStoreMigrations(context) },
        corruptionHandler = ReplaceFileCorruptionHandler {
            CommunityLog.info(
                "PreferencesRepository",
                "DataStore preferences corrupted, creating new empty preferences."
            )
            // After corruption, every read falls back to its defaultValue.
            emptyPreferences()
        }
    ).getValue(ContextProvider.context, ::TAG)

    private fun getDataStoreMigrations(context: Context): List<DataMigration<Preferences>> {
        return listOf(
            SharedPreferencesMigration(
                context = context,
                sharedPreferencesName = getPreferencesName(context)
            )
        )
    }

    private fun getPreferencesName(context: Context): String {
        val packageName = context.packageName
        return if (packageName.startsWith(sOnePlusField)) {
            COMMUNITY_PREFS_NAME
        } else {
            OPLUS_PREFS_NAME
        }
    }

    /**
     * Works only when the source file exists, and deletes an existing target first. Exceptions are
     * logged rather than thrown, so setting up the object goes on.
     */
    private fun renameDataStoreFile(context: Context) {
        try {
            var fromFile =
                File(context.filesDir, "datastore/oneplus_community_preferences.preferences_pb")
            val toFile =
                File(context.filesDir, "datastore/oplus_community_preferences.preferences_pb")
            // 如果旧文件存在，则迁移到新文件名，以兼容之前的数据
            if (fromFile.exists()) {
                // 如果目标文件已存在，则先删除它
                if (toFile.exists()) {
                    toFile.delete()
                }

                // 将旧文件重命名为目标文件
                fromFile.renameTo(toFile)
            }
            CommunityLog.info("PreferencesRepository", "renameDataStore")
        } catch (e: Exception) {
            CommunityLog.errorWithException("PreferencesRepository", "renameDataStore", e)
        }
    }

    /**
     * The callback runs on the IO dispatcher after the edit has been committed.
     */
    suspend fun <T> put(key: Preferences.Key<T>, value: T, onChanged: (() -> Unit)? = null) {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences ->
                preferences[key] = value
            }
            onChanged?.let { it() }
        }
    }

    /**
     * Returns at once, so callers cannot await the write.
     */
    fun <T> putData(key: Preferences.Key<T>, value: T, onChanged: (() -> Unit)? = null) {
        GlobalScope.launch {
            put(key, value, onChanged)
        }
    }

    /**
     * Blocks the calling thread until the edit finishes.
     */
    fun <T> putSyncData(key: Preferences.Key<T>, value: T) {
        runBlocking {
            dataStore.edit { preferences ->
                preferences[key] = value
            }
        }
    }

    /**
     * An IOException maps to empty preferences, so the flow emits defaultValue; other exceptions
     * propagate.
     */
    fun <T> readData(key: Preferences.Key<out T>, defaultValue: T): Flow<T> {
        return dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    exception.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[key] ?: defaultValue
            }

    }

    fun <T> readSyncData(key: Preferences.Key<out T>, defaultValue: T): T {
        var value = defaultValue
        runBlocking {
            dataStore.data
                .catch { exception ->
                    if (exception is IOException) {
                        exception.printStackTrace()
                        emit(emptyPreferences())
                    } else {
                        throw exception
                    }
                }
                .first { preferences ->
                    value = preferences[key] ?: defaultValue
                    true
                }
        }
        return value
    }

    fun <T> removeData(key: Preferences.Key<T>) {
        // Returns before the key is actually removed.
        GlobalScope.launch(Dispatchers.IO) {
            dataStore.edit {
                it.remove(key)
            }
        }

    }
}
