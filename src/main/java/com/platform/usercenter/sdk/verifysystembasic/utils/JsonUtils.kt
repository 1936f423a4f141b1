/*
 * Thin wrappers over Gson that create a new Gson instance per call, serializing objects or lists
 * to JSON and parsing JSON back into one object or, via an array class, into a list.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import com.google.gson.Gson
import com.platform.usercenter.tools.Preconditions

object JsonUtils {

    fun <T> arrayToString(list: List<T>?): String {
        return Gson().toJson(list)
    }

    fun <T> stringToArray(s: String?, clazz: Class<Array<T>>?): List<T> {
        val array = Gson().fromJson(s, clazz)
        val list = array?.let { listOf(*it) }
        return ArrayList(list)
    }
    fun <T> stringToClass(json: String?, tClass: Class<T>?): T? {
        return Gson().fromJson(json, tClass)
    }

    fun toJson(obj: Any?): String {
        // A null object yields an empty string rather than Gson's JSON null literal.
        if (obj == null) {
            return ""
        }
        return Gson().toJson(Preconditions.checkNotNull(obj))
    }
}
