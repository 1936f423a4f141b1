package com.oplus.community

import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.DaggerAppComponent
import com.dalreren.perftest.ServiceHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * Builds the application's graph into this holder and sets the application's injected fields.
 */
fun ServiceHolder.inject() {
    val app = AppComponent.instance as App
    val graph = DaggerAppComponent.builder().appModule(ApplicationContextModule(app)).build()
    component = graph
    graph.injectApp(app)
    userDao = app.userDao
}
