/*
 * Serves three profile lists to ProfileListSource, plus a plugin list built once from
 * PluginType.all() when the registry is constructed.
 */
package com.dalreren.perftest

internal class PluginRegistry : ProfileListSource {

    private val providers = ArrayList<ProfileProvider>()
    private val eventHandlers = ArrayList<ProfileEventHandler>()
    private val mediaProviders = ArrayList<ProfileMediaProvider>(0)

    private val plugins =
        PluginType.all().map { it.createPlugin() }

    /**
     * Returns the backing ArrayList itself, not a copy.
     */
    override fun getFirstList(): List<ProfileEventHandler> = eventHandlers

    override fun getSecondList(): List<ProfileMediaProvider> = mediaProviders

    override fun getThirdList(): List<ProfileProvider> = providers

    fun getPlugins(): List<ProfilePlugin> = plugins
}
