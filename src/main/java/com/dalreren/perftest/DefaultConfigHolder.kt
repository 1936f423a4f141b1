/*
 * Holds one value built around an AppConfig-creating lambda and returns it.
 */
package com.dalreren.perftest

object DefaultConfigHolder {
    private val DEFAULT_CONFIG: ocb<AppConfig> = lw2.j { AppConfig() }

    fun getDefaultConfig(): ocb<AppConfig> {
        return DEFAULT_CONFIG
    }
}
