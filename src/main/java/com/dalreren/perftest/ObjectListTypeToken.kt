package com.dalreren.perftest

import com.google.gson.reflect.TypeToken

/**
 * A subclass of Gson's TypeToken abstract class. It simplifies the process of obtaining a type token for generic types.
 *
 * This class is used here to create a type token for a List of Objects. It leverages Gson's TypeToken to provide
 * a runtime type information. This is particularly useful when using Gson's fromJson method, as it allows us to tell
 * Gson the exact generic type we are expecting.
 *
 * The use of TypeToken solves the problem of generics type erasure in Java.
 *
 * For example, if you have a list of strings, you can get its type token using:
 * val type = object : TypeToken<List<String>>() {}.type
 *
 * @see com.google.gson.reflect.TypeToken
 * @see com.google.gson.Gson.fromJson
 */
class ObjectListTypeToken : TypeToken<List<Any>>()
