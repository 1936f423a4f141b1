package com.dalreren.perftest

/**
 * A request refused because the user's account was deactivated: the app signs the user out and
 * tells why.
 */
class BusinessException(code: Int, msg: String?) : ApiException(code, msg)

/**
 * The name some repositories give [BusinessException].
 */
typealias AuthException = BusinessException
typealias UserDeactivatedException = BusinessException
typealias UserStatusException = BusinessException
