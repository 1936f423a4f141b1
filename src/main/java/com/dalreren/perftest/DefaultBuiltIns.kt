/*
 * Built-ins backed by storage labelled "DefaultBuiltIns"; getInstance returns one shared instance,
 * created lazily and thread-safely, that initializes the built-ins module.
 */
package com.dalreren.perftest

class DefaultBuiltIns(createDefaultBuiltInModules: Boolean = true) : BuiltInsBase(BuiltInsStorage("DefaultBuiltIns")) {
    companion object {
        private val instance = lazy {
            DefaultBuiltIns()
        }

        fun getInstance(): DefaultBuiltIns = instance.value
    }

    init {
        if (createDefaultBuiltInModules) initBuiltInsModule(false)
    }
}
