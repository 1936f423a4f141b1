/*
 * Gson type token that captures the generic type List<Map<String, Any>>.
 */
package com.dalreren.perftest

import com.google.gson.reflect.TypeToken

internal class MapListTypeToken internal constructor() :
    TypeToken<List<Map<String, Any>>>()
