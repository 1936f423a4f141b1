package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.model.entity.ThreadLoadParamsRouter
import com.oplus.community.model.entity.ThreadLoadType

/**
 * The article editor's view model: its rows (title, rich text blocks, images) come from the
 * publisher's loader, it keeps the rich-text panel's state and the hidden-part mark, and it
 * publishes or updates a long article.
 */
class ArticlePublishViewModel(
    savedStateHandle: SavedStateHandle,
    articleDao: ThreadDao,
    publisherRepository: PublisherRepository,
    circleJoinedListRepository: CircleJoinedListRepository
) : PublishArticleViewModel(articleDao, publisherRepository, circleJoinedListRepository) {

    private var richTextPanelShowing = false

    private val hiddenItemLiveData = MutableLiveData<ArticleItem?>()

    /** The hidden-part mark being placed, or null. */
    val hiddenItem: LiveData<ArticleItem?> get() = hiddenItemLiveData

    /** The title row's text. */
    val articleTitle: CharSequence?
        get() = threadItems.firstNotNullOfOrNull { it.content as? TitleItem }?.text

    /** The rich text blocks of the article, in order. */
    val articleBody: List<TextItem>
        get() = threadItems.mapNotNull { it.content as? TextItem }

    fun setHiddenItem(item: ArticleItem?) {
        hiddenItemLiveData.value = item
    }

    fun isRichTextPanelShowing(): Boolean = richTextPanelShowing

    fun updateRichTextPanelState(showing: Boolean) {
        richTextPanelShowing = showing
    }

    /** The analytics names the rich toolbar reports under: the screen key, or the category. */
    fun richEditor(isKey: Boolean): String = generateScreenName(isKey)

    /** Where the caret stands in the rows. */
    fun focusHelper(): PublisherFocusInfoHelper = itemAdapter

    /** The rows' callbacks, which hand the focused text to the rich toolbar. */
    fun richEditorHelper(): CallbackManager = callbackManager

    /** The rows the focus listener counts. */
    fun selectedTopicList(): List<ArticleCallItem> = threadItems

    /** Puts the hidden-part mark into the rows or takes it out. */
    fun hiddenContentHelper(): HiddenContentHelper = HiddenContentHelper(publishMode, draftContent, threadItems, itemAdapter)

    override suspend fun loadThreadItems(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback
    ): List<ArticleItem> {
        // An article opened for editing comes with its id only: its title and text are fetched first.
        val params = threadLoadType.loadParams
        if (threadLoadType is ThreadLoadType.Edit && params.article == null && currentThreadId != -1L) {
            val article = publisherRepository.getThreadDetail(currentThreadId)
            if (article is Result.Success) ThreadLoadParamsRouter.apply(params, article.data, "", false)
        }
        val (items, body) = MomentDataLoader(dao).load(dao, threadLoadType, publishExtendCallback)
        updateCurrentBody(body)
        return items
    }

    override suspend fun publishArticle(postParams: PostParams): Result<String> =
        publisherRepository.publishArticle(postParams)

    override suspend fun postThread(postParams: PostParams): Result<String> =
        publisherRepository.updateArticle(postParams)
}
