package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * Repository for loading circle articles.
 */
interface CircleArticleRepository {
    /**
     * Failure is carried in Result, and a successful result may hold a null page.
     */
    suspend fun loadCircleArticles(params: CircleArticleParams): Result<CommentPage<CircleArticle>?>
}
