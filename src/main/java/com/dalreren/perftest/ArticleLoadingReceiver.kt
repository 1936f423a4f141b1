/*
 * Invoking it passes the flag to showLoading on the receiver. A receiver that is not an
 * ArticleFragment fails the cast.
 */
package com.dalreren.perftest

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ArticleLoadingReceiver(receiver: Any?) :
        FunctionReferenceImpl(1, receiver, ArticleFragment::class.java, "showLoading", "showLoading(Z)V", 0),
        Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = (receiver as ArticleFragment).showLoading(p1)
}
