package com.dalreren.perftest

import com.oplus.community.common.db.bean.ArticleDraftsBean

/**
 * The local drafts of posts in the article_drafts table of AppDatabase, one per user and publish
 * mode.
 */
abstract class ThreadDao {
    abstract suspend fun getDraft(userId: Long, articleType: Int): ArticleDraftsBean?

    abstract suspend fun saveDraft(draft: ArticleDraftsBean)

    abstract suspend fun deleteDraft(userId: Long, articleType: Int)
}
