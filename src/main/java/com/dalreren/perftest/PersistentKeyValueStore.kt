/*
 * Keeps a KeyValueStore's cookies in a private SharedPreferences file named name. The constructor
 * loads one JSON list of saved cookies per host key into cookies, dropping any that have expired.
 * onChanged rewrites the whole file from cookies. SavedCookie turns max-age, which is relative,
 * into an absolute time on save and back into a remaining max-age on load.
 */
package com.dalreren.perftest

import android.content.Context
import java.net.HttpCookie

/**
 * A [KeyValueStore] kept in the shared preferences [name], so cookies outlive the process.
 */
class PersistentKeyValueStore(name: String) : KeyValueStore(name) {

    private val preferences = AppComponent.instance.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    init {
        preferences.all.forEach { (host, value) ->
            val saved = JsonParser.parseList(value as? String, SavedCookie::class.java).orEmpty()
            cookies[host] = saved.map { it.toCookie() }.filterNot { it.hasExpired() }.toMutableList()
        }
    }

    override fun onChanged() {
        // clear() comes first so that hosts no longer in cookies also disappear from the file.
        val editor = preferences.edit().clear()
        cookies.forEach { (host, list) ->
            editor.putString(host, JsonParser.toJson(list.map { SavedCookie.of(it) }))
        }
        editor.apply()
    }

    /**
     * A cookie as saved: its expiry is kept as a time, since max-age counts from its creation.
     */
    private data class SavedCookie(
        val name: String,
        val value: String,
        val domain: String?,
        val path: String?,
        val expiresAt: Long,
        val secure: Boolean
    ) {
        fun toCookie(): HttpCookie = HttpCookie(name, value).also {
            it.domain = domain
            it.path = path
            it.secure = secure
            // An expiresAt of now + 90000 gives max-age 90. A past time gives 0, which hasExpired
            // treats as expired. -1 gives a session cookie.
            it.maxAge = if (expiresAt < 0) -1 else ((expiresAt - System.currentTimeMillis()) / 1000).coerceAtLeast(0L)
        }

        companion object {
            fun of(cookie: HttpCookie) = SavedCookie(
                cookie.name, cookie.value, cookie.domain, cookie.path,
                if (cookie.maxAge < 0) -1 else System.currentTimeMillis() + cookie.maxAge * 1000,
                cookie.secure
            )
        }
    }
}
