package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

/** The application as the publisher reaches it: `AppEnvironment.get().getLoginUser()`. */
typealias AppEnvironment = AppComponent

fun AppComponent.Companion.get(): AppComponent = instance

/** The signed-in user, or null. */
fun AppComponent.getLoginUser(): UserInfo? = service.currentUser
