package com.dalreren.perftest

/**
 * The server's global settings the global presenter holds, null until they have been fetched.
 */
fun getGlobalSetting(): UserSession2? = AppComponent.instance.globalPresenter.getGlobalSetting()
