package com.oplus.community

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalreren.perftest.PublicKeyConfig
import com.dalreren.perftest.SettingsStore
import com.oplus.community.server.CommunityServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/**
 * Starts the server stand-in and points the app at it (its server link and its web domain). The app reads its server address once, in
 * App.onCreate, so the address is written into the app's settings file before the application is
 * created: test classes using this load their application lazily (@LazyApplication(ON)).
 */
object StartHarness {

    fun startServer(): CommunityServer {
        val server = CommunityServer.start()
        writeSetting("key_server_link", server.baseUrl)
        writeSetting("key_usercenter_link", server.baseUrl)
        writeSetting("key_test_h5_domain", server.baseUrl.trimEnd('/'))
        return server
    }

    /**
     * Stores the server's chat public key where the app keeps the key its server hands out, so the
     * social tab can encrypt chat messages. Needs the application: call it once the app exists.
     */
    fun storeChatKey(server: CommunityServer) {
        val app = RuntimeEnvironment.getApplication()
        // Written again until it reads back as the app reads it (the app's start runs beside this).
        val end = System.currentTimeMillis() + 20_000
        do {
            SettingsStore.putEncryptedStringSync(app, PublicKeyConfig.storageKey(), server.publicKey)
            if (SettingsStore.getDecryptedString(app, PublicKeyConfig.storageKey(), "") == server.publicKey) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        error("the chat key did not read back")
    }

    /**
     * Writes [key] into the settings store's file in the data folder Robolectric gives the app.
     */
    private fun writeSetting(key: String, value: String) {
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.oplus.community-dataDir")
        val file = dataDir.resolve("files/datastore/oplus_community_preferences.preferences_pb").toFile()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val store = PreferenceDataStoreFactory.create(scope = scope) { file }
        runBlocking {
            store.edit { it[stringPreferencesKey(key)] = value }
            // Closed before the app opens its own store on the same file.
            scope.coroutineContext[Job]!!.cancelAndJoin()
        }
    }
}
