/*
 * A Gson type token that captures List<Any>, so this generic list type is still available at
 * runtime despite erasure.
 */
package com.dalreren.perftest

import com.google.gson.reflect.TypeToken

class ListTypeToken internal constructor() : TypeToken<List<Any>>() {
}
