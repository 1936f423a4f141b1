/*
 * Poll editor view model that fills the shared publish flow's hooks with poll loading and poll
 * requests. loadThreadItems gets both rows and body from the poll loader. The publish and update
 * hooks go to the repository's poll calls, and pollOptionState lives as long as the model does.
 */
package com.dalreren.perftest

import androidx.lifecycle.SavedStateHandle
import com.oplus.community.model.entity.ThreadLoadType

/**
 * The poll editor's view model: its rows come from the poll loader, and it publishes or updates a
 * poll.
 */
class PollPublishViewModel(
    savedStateHandle: SavedStateHandle,
    articleDao: ThreadDao,
    publisherRepository: PublisherRepository,
    circleJoinedListRepository: CircleJoinedListRepository
) : PublishArticleViewModel(articleDao, publisherRepository, circleJoinedListRepository) {

    private val pollOptionState = PollOptionState()

    fun getPollOptionState(): PollOptionState = pollOptionState

    /**
     * Returns null for an index outside the current rows instead of throwing.
     */
    fun getItemAt(index: Int): BaseCommentItem? = threadItems.getOrNull(index)

    fun onOptionRemoved() = logDeletePollOption()

    override suspend fun loadThreadItems(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback
    ): List<BaseCommentItem> {
        val (items, body) = PublisherLoadPollDataHelper(dao).load(dao, threadLoadType, publishExtendCallback)
        // The body is stored before the rows are returned, so it is already set when the caller
        // receives them.
        updateCurrentBody(body)
        return items
    }

    override suspend fun publishArticle(postParams: PostParams): Result<String> =
        publisherRepository.publishPoll(postParams)

    /**
     * postThread is the update path here and calls updatePoll, while publishArticle calls
     * publishPoll for a new poll.
     */
    override suspend fun postThread(postParams: PostParams): Result<String> =
        publisherRepository.updatePoll(postParams)
}
