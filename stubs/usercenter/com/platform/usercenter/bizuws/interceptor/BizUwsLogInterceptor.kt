package com.platform.usercenter.bizuws.interceptor

/**
 * Stand-in for the vendor user-centre web kit's log hook (usercenter bizuws): a host prints the web
 * kit's log lines its own way.
 */
abstract class BizUwsLogInterceptor {
    abstract fun printLog(s: String?)
}
