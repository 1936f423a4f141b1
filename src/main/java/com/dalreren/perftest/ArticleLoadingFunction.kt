/*
 * Function reference that calls showLoading with the given flag on its receiver; any receiver
 * other than an ArticleFragment makes the cast throw.
 */
package com.dalreren.perftest

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ArticleLoadingFunction(receiver: Any?) :
        FunctionReferenceImpl(1, receiver, ArticleFragment::class.java, "showLoading", "showLoading(Z)V", 0),
        Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = (receiver as ArticleFragment).showLoading(p1)
}
