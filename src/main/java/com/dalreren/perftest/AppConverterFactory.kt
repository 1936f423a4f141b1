package com.dalreren.perftest

/**
 * The converter of the app's Retrofit services: JSON through Gson, HTML escaping off.
 */
typealias AppConverterFactory = GsonConverterFactory
