package com.oplus.community.model.entity

/**
 * Routes the publisher by the kind of thread, and fills load params from a loaded thread.
 */
object ThreadLoadParamsRouter {

    fun route(
        params: ThreadLoadParams,
        onMomentPress: () -> Unit,
        onArticlePress: () -> Unit,
        onPollPress: () -> Unit,
    ) = onThreadCategory(params, onMomentPress, onArticlePress, onPollPress)

    /**
     * Takes the thread being edited into [params]: its id, circle, topics and cover.
     * [postInfoDescription] becomes the draft text when not empty; [isDraftEnable] tells whether the
     * edit may be kept as a draft.
     */
    fun apply(
        params: ThreadLoadParams,
        threadDetailDTO: CircleArticle,
        postInfoDescription: String,
        isDraftEnable: Boolean,
    ) {
        params.article = threadDetailDTO
        params.threadId = threadDetailDTO.id
        params.articleType = threadDetailDTO.type
        threadDetailDTO.circle?.let { params.circleInfo = it }
        threadDetailDTO.topicItems?.let { params.topicList = it }
        threadDetailDTO.threadsCoverInfo?.let { params.cover = it }
        if (postInfoDescription.isNotEmpty()) {
            params.draftContent = postInfoDescription
        }
        params.isDraftEditing = isDraftEnable
    }

    fun applyArticle(
        params: ThreadLoadParams,
        article: CircleArticle,
        postInfoDescription: String,
        isDraftEnable: Boolean,
    ) = apply(params, article, postInfoDescription, isDraftEnable)
}
