/*
 * Function reference that calls getThreadDetails on its receiver; the receiver must be an
 * ArticleFragment or the cast throws.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ThreadDetailsGetter(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, ArticleFragment::class.java, "getThreadDetails", "getThreadDetails()Lcom/oplus/community/model/entity/CircleArticle;", 0),
    Function0<CircleArticle> {
    override fun invoke(): CircleArticle = (receiver as ArticleFragment).getThreadDetails()
}
