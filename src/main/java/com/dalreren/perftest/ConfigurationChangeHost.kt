/*
 * Interface for adding and removing listeners that receive a Configuration value, passed as
 * ValueConsumer instances.
 */
package com.dalreren.perftest

import android.content.res.Configuration

interface ConfigurationChangeHost {
    fun addOnConfigurationChangedListener(listener: ValueConsumer<Configuration>)

    fun removeOnConfigurationChangedListener(listener: ValueConsumer<Configuration>)
}
