/*
 * Keeps HTTP cookies in memory, bucketed under a host key taken from the cookie's domain or else
 * the request's host. Every public method locks the instance. add, a successful remove and
 * removeAll then call onChanged so a subclass can persist the map.
 */
package com.dalreren.perftest

import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * The cookies of the app's HTTP client, named [name], kept by host in memory. Expired cookies are
 * dropped when read.
 */
open class KeyValueStore(val name: String) : CookieStore {

    protected val cookies = LinkedHashMap<String, MutableList<HttpCookie>>()

    @Synchronized
    override fun add(uri: URI?, cookie: HttpCookie) {
        val key = keyOf(uri, cookie)
        val list = cookies.getOrPut(key) { mutableListOf() }
        // A new cookie with the same name and path replaces the old one. An already expired cookie
        // is not added, so it acts as a deletion.
        list.removeAll { it.name == cookie.name && it.path == cookie.path }
        if (!cookie.hasExpired()) list.add(cookie)
        onChanged()
    }

    @Synchronized
    override fun get(uri: URI): List<HttpCookie> {
        removeExpired()
        val host = uri.host ?: return emptyList()
        // Matches keys that HttpCookie.domainMatches accepts for the host, or keys that equal it.
        return cookies.filterKeys { HttpCookie.domainMatches(it, host) || it == host }.values.flatten()
    }

    @Synchronized
    override fun getCookies(): List<HttpCookie> {
        removeExpired()
        return cookies.values.flatten()
    }

    @Synchronized
    override fun getURIs(): List<URI> = cookies.keys.map { URI("https", it, null, null) }

    @Synchronized
    override fun remove(uri: URI?, cookie: HttpCookie): Boolean {
        val removed = cookies[keyOf(uri, cookie)]?.remove(cookie) == true
        if (removed) onChanged()
        return removed
    }

    @Synchronized
    override fun removeAll(): Boolean {
        val had = cookies.isNotEmpty()
        cookies.clear()
        onChanged()
        return had
    }

    /**
     * Called after every change; a persistent store saves here.
     */
    protected open fun onChanged() {}

    private fun removeExpired() {
        cookies.values.forEach { list -> list.removeAll { it.hasExpired() } }
    }

    /**
     * A leading dot is dropped, so ".b.c" and "b.c" share a key; with neither domain nor host the
     * key is empty.
     */
    private fun keyOf(uri: URI?, cookie: HttpCookie): String =
        (cookie.domain ?: uri?.host ?: "").removePrefix(".")
}

/**
 * The type of the app's cookie store.
 */
typealias AppCookieStore = CookieStore
