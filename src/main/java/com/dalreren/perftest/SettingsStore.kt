/*
 * Wraps a preferences store behind string names. getStore picks and caches a typed key from the
 * runtime type of the value or default passed in, and every read, write or remove goes through
 * that key to PreferencesRepository. Unsupported types are logged, and then reads fall back to the
 * default while writes and removes do nothing. The encrypted-string helpers encrypt before writing
 * and decrypt on read only when the stored value differs from the default.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object SettingsStore {

    /**
     * Used only inside the synchronized getStore.
     */
    private val cache = LinkedHashMap<String, Preferences.Key<*>>()

    fun initialize(context: Context) {
        ContextProvider.initialize(context)
    }

    fun <T> getValue(key: String, defValue: T): T {
        val store = getStore(key, defValue) ?: run {
            Logger.log("DataStore", "key = $key, unsupported type")
            return defValue
        }
        return PreferencesRepository.readSyncData(store, defValue)
    }

    fun <T> getFlow(key: String, defValue: T): Flow<T> {
        // For an unsupported type the flow just emits defValue once.
        return getStore(key, defValue)?.let { PreferencesRepository.readData(it, defValue) } ?: flow {
            emit(defValue)
        }
    }

    /**
     * The name the social tab gives [getFlow].
     */
    fun <T> flow(key: String, defValue: T): Flow<T> = getFlow(key, defValue)

    fun <T> putValue(key: String, value: T) {
        getStore(key, value)?.let { PreferencesRepository.putSyncData(it, value) } ?: run {
            Logger.log("DataStore", "key = $key, unsupported type")
        }
    }


    fun <T> put(key: String, value: T) = putValue(key, value)

    fun <T> putValueWithCallback(key: String, value: T, callback: (() -> Unit)? = null) {
        getStore(key, value)?.let { PreferencesRepository.putData(it, value, callback) } ?: run {
            Logger.log("DataStore", "key = $key, unsupported type")
        }
    }


    fun removeInt(key: String) {
        // Int.MIN_VALUE only selects an int key; its value is never stored.
        getStore(key, Int.MIN_VALUE)?.let { PreferencesRepository.removeData(it) } ?: run {
            Logger.log("DataStore", "key = $key, unsupported type")
        }
    }

    fun removeString(key: String) {
        // The key string serves only as a String sample for picking the key type.
        getStore(key, key)?.let { PreferencesRepository.removeData(it) } ?: run {
            Logger.log("DataStore", "key = $key, unsupported type")
        }
    }

    /**
     * Removes [key] whatever type its value has (preference keys match by name).
     */
    fun remove(key: String) = removeString(key)

    fun removeBoolean(key: String) {
        getStore(key, false)?.let { PreferencesRepository.removeData(it) } ?: run {
            Logger.log("DataStore", "key = $key, unsupported type")
        }
    }


    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getStore(key: String, value: T): Preferences.Key<T>? {
        // The first type seen for a name is cached and returned for every later call with that
        // name, whatever value is passed then. Unsupported types return null before anything is
        // stored, so they are never cached.
        return cache.getOrPut(key) {
            when (value) {
                is Int -> intPreferencesKey(key)
                is String -> stringPreferencesKey(key)
                is Boolean -> booleanPreferencesKey(key)
                is Long -> longPreferencesKey(key)
                is Float -> floatPreferencesKey(key)
                is Double -> doublePreferencesKey(key)
                else -> null
            } ?: return null
        } as Preferences.Key<T>
    }

    /**
     * 异步加密字符串
     */
    fun putEncryptedString(context: Context, key: String, value: String) {
        // Returns before encryption or writing finish. The write goes through putValueWithCallback
        // with no callback.
        GlobalScope.launch(Dispatchers.IO) {
            val encryptor = KeystoreEncryptor.instance
            val encrypted = encryptor.encryptString(context, value)
            putValueWithCallback(key, encrypted)
        }
    }


    /**
     * 同步加密字符串
     */
    fun putEncryptedStringSync(context: Context, key: String, value: String) {
        // Blocks the calling thread until the value is encrypted on the IO dispatcher and written.
        runBlocking {
            val encrypted = withContext(Dispatchers.IO) {
                val encryptor = KeystoreEncryptor.instance
                encryptor.encryptString(context, value)
            }
            putValue(key, encrypted)
        }
    }

    /**
     * 获取解密后的字符串
     */
    fun getDecryptedString(context: Context, key: String, defValue: String): String {
        val encrypted = getValue(key, defValue)
        // A stored value equal to defValue, an unset one included, is returned as is without
        // decrypting.
        return if (encrypted != defValue) {
            val encryptor = KeystoreEncryptor.instance
            encryptor.decryptString(context, encrypted)
        } else {
            encrypted
        }
    }

    /**
     * 获取解密后的字符串
     */
    fun getDecryptedStringNoContext(key: String, defValue: String): String {
        val encrypted = getValue(key, defValue)
        return if (encrypted != defValue) {
            // Uses LocalEncryptor, which is called without a Context.
            val encryptor = LocalEncryptor.getInstance()
            encryptor.decryptString(encrypted)
        } else {
            encrypted
        }
    }

}
