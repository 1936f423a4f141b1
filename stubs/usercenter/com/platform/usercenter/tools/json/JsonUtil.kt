package com.platform.usercenter.tools.json

import org.json.JSONObject

/**
 * Stand-in for the vendor user-centre SDK's JSON helper (usercenter tools).
 */
object JsonUtil {
    /**
     * The string under key, "" when the object or the key is missing.
     */
    @JvmStatic
    fun getjsonString(jsonObject: JSONObject?, key: String): String = jsonObject?.optString(key).orEmpty()
}
