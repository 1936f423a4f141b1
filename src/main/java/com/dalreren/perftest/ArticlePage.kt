package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/** A page of threads ([CommonListData] of [CircleArticle]s). */
typealias ArticlePage = CommonListData<CircleArticle>

/** Whether pages follow this one (the other side of [CommonListData.reachedEnd]). */
val CommonListData<*>.hasMore: Boolean
    get() = !reachedEnd
