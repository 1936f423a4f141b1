/*
 * Holds an optional LoginOrRegisterHandler behind a getter and gives the bean value semantics: two
 * beans are equal when their handlers are equal, two null handlers included, and a null handler
 * hashes to 0.
 */
package com.dalreren.perftest

/**
 * Login or register bean.
 *
 * @param handler The login or register handler.
 */
class LoginOrRegisterBean(
    private var handler: LoginOrRegisterHandler? = null,
) {

    fun getHandler(): LoginOrRegisterHandler? {
        return handler
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginOrRegisterBean) return false

        if (handler != other.handler) return false

        return true
    }

    override fun hashCode(): Int {
        return handler?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LoginOrRegisterBean(handler=$handler)"
    }
}
