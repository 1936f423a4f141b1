package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.Observer
import com.oplus.community.bus.LiveDataBus

/**
 * The login gate. Each check returns true when the user is logged out and the login panel was
 * shown instead of the action.
 */
object LoginNavigator {

    /**
     * Routes marked needLogin open the login panel instead while the user is logged out.
     */
    fun init() {
        RouteBuilder.loginInterceptor = { context, _ -> interceptIfNotLoggedIn(context) }
    }

    fun interceptIfNotLoggedIn(context: Context? = null): Boolean {
        if (AppComponent.instance.isLoggedIn()) return false
        LoginHelper.startLogin(context)
        return true
    }

    fun interceptIfNeeded() = interceptIfNotLoggedIn()

    fun checkLoginIntercept() = interceptIfNotLoggedIn()

    fun shouldIntercept() = interceptIfNotLoggedIn()

    fun status() = interceptIfNotLoggedIn()

    fun needLogin() = interceptIfNotLoggedIn()

    fun isLoginRequired() = interceptIfNotLoggedIn()

    fun requiresLogin() = interceptIfNotLoggedIn()

    fun navigateToLoginIfNeeded() = interceptIfNotLoggedIn()

    fun showLoginIfNeeded() = interceptIfNotLoggedIn()

    /**
     * Logged in: returns false and the caller runs the action itself. Logged out: shows the login
     * panel, runs [action] once the login succeeds and returns true; closing the panel without a
     * login drops [action] (the success event arrives before the panel closes).
     */
    fun launchIfNot(action: () -> Unit): Boolean {
        if (AppComponent.instance.isLoggedIn()) return false
        val loginSuccess = LiveDataBus.getLiveData("event_user_login_success")
        val pending = object : Observer<Any> {
            private val since = loginSuccess.value
            override fun onChanged(value: Any) {
                if (value === since) return
                loginSuccess.removeObserver(this)
                action()
            }
        }
        loginSuccess.observeForever(pending)
        LoginHelper.startLogin(onDismiss = { loginSuccess.removeObserver(pending) })
        return true
    }

    /** The article page's name for [launchIfNot]. */
    fun requireLogin(action: () -> Unit): Boolean = launchIfNot(action)

    /** Opens the editor on the thread [params] (the article page's edit entry). */
    fun editThread(context: Context, params: com.oplus.community.model.entity.ThreadLoadParams) = CircleNavigator.openThread(context, params)

    fun navigateToLogin(context: Context?) = LoginHelper.startLogin(context)

    fun startLogin(context: Context?) = LoginHelper.startLogin(context)

    fun navigateToArticle(context: Context, articleId: Long, type: Int) {
        RouteBuilder.build("circle/article")
            .with("articleId", articleId)
            .with("type", type)
            .navigate(context)
    }
}

/**
 * The name the topic screens give the login gate.
 */
typealias AccountUtils = LoginNavigator

/**
 * The name the article page gives the login gate.
 */
typealias AccountGuard = LoginNavigator
