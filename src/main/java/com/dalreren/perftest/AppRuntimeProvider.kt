package com.dalreren.perftest

/**
 * The running app as the circle page reaches it: the session presenter ([sessionProvider]) and
 * the app itself ([config], enabled while a user is signed in).
 */
object AppRuntimeProvider {
    val sessionProvider: SessionProvider get() = AppComponent.instance.globalPresenter
    val config: AppComponent get() = AppComponent.instance
}

/** The circle page's menu acts for a signed-in user only. */
val AppComponent.isEnabled: Boolean get() = isLoggedIn()

/**
 * The signed-in user ([uid], [identityType]) with the global settings' link templates by kind
 * ([extraMap], e.g. "circle" -> "circle/{id}").
 */
class UserSessionInfo(val uid: Long?, val identityType: Int?, val extraMap: Map<String, String>?)

/** The signed-in user's session, null while signed out. */
val SessionProvider.userSession: UserSessionInfo?
    get() {
        val user = AppComponent.instance.service.currentUser ?: return null
        return UserSessionInfo(user.getId(), user.identityType, getGlobalSetting()?.extraMap)
    }

/** The server address links are built on, as the circle page names it. */
object HostConfig {
    val uploadUrl: String get() = NetworkEnvironment.HELPER.getUploadUrl()
}
