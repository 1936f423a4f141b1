package com.dalreren.perftest

import android.content.ClipData
import android.content.ClipboardManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.circle.R

/** A row of the article's body as the page's handlers see it. */
typealias RichUiItem = BaseCommentItem

/**
 * The article page's body: the rows [CircleArticleItemFactory] makes, each shown by the holder of
 * its layout. Text and images can be quoted into a comment ([quoteCallback]); a translation
 * shows in place of the text rows until [restoreOriginal].
 */
class RichContentAdapter(
    page: CommentHandler,
    private val quoteCallback: ((Quotable) -> Unit)?,
) : ListAdapter<BaseCommentItem, RecyclerView.ViewHolder>(DIFF) {

    /** The page as the rows' bindings take it (several type their handler as [CommentActionHandler]). */
    private val handler: CommentActionHandler = page as? CommentActionHandler ?: object : CommentActionHandler, CommentHandler by page {}

    private var original: List<BaseCommentItem>? = null

    val data: List<BaseCommentItem>
        get() = currentList

    override fun getItemViewType(position: Int): Int = getItem(position).getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ArticleTextViewHolder.layoutId -> ArticleTextViewHolder(parent, handler, quoteCallback)
        R.layout.article_item_image, CircleArticleItemFactory.MOTION_PHOTO -> ImageViewHolder(parent, handler, quoteCallback)
        R.layout.article_item_topic_labels -> TopicLabelsViewHolder(parent, handler)
        YoutubeVideoViewHolder.layoutId -> YoutubeVideoViewHolder(parent, handler)
        VideoItemViewHolder.getLayoutResId() -> VideoItemViewHolder(parent, handler)
        PollOptionViewHolder.getLayoutRes() -> PollOptionViewHolder(parent, handler)
        PollOptionHeaderViewHolder.layoutRes -> PollOptionHeaderViewHolder(parent, handler)
        PollOptionFooterViewHolder.layoutRes -> PollOptionFooterViewHolder(parent, handler)
        CircleEntranceViewHolder.layoutId -> CircleEntranceViewHolder(parent, handler)
        else -> BeanBindingViewHolder<ViewDataBinding>(parent, viewType, handler)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DataBindingViewHolder2<BaseCommentItem, *>).bind(getItem(position))
    }

    /** Shows the article's translated text in place of its text rows, where the first of them stood. */
    fun showTranslation(language: String?, data: TranslateData?) {
        val text = data?.translatedText ?: return
        val rows = original ?: currentList
        val first = rows.indexOfFirst { it is ArticleTextItem }.takeIf { it >= 0 } ?: return
        original = rows
        val translated = ArticleRichTextFormatter.buildThreadItems(TextItem.THREAD_TYPE_ARTICLE, true, text, null, false, null)
            .filterIsInstance<TextItem>().map { ArticleTextItem.create(it) }
        submitList(rows.take(first).filterNot { it is ArticleTextItem } + translated + rows.drop(first).filterNot { it is ArticleTextItem })
    }

    /** Shows the article as written again after [showTranslation]. */
    fun restoreOriginal() {
        original?.let { submitList(it) }
        original = null
    }

    /** An image of the body: a tap opens the page's viewer, a long press quotes it. */
    class ImageViewHolder(parent: ViewGroup, handler: CommentHandler, quoteCallback: ((Quotable) -> Unit)?) :
        BeanBindingViewHolder<ArticleItemImageBinding>(parent, R.layout.article_item_image, handler) {
        private val quoteHelper = handler.getAuthor()?.takeIf { quoteCallback != null }?.let { TextQuoteHelper(handler, it, quoteCallback!!) }

        override fun bindItem(bean: BaseCommentItem) {
            super.bindItem(bean)
            val image = binding?.image ?: return
            image.setOnClickListener { handler.onRichImageClick(it, bean) }
            bean.attachmentInfo?.let { quoteHelper?.bindImage(image, it) }
        }
    }

    /** The article's topics, each a label that opens the topic. */
    class TopicLabelsViewHolder(parent: ViewGroup, handler: CommentHandler) :
        BeanBindingViewHolder<ArticleItemTopicLabelsBinding>(parent, R.layout.article_item_topic_labels, handler) {
        override fun bindItem(bean: BaseCommentItem) {
            super.bindItem(bean)
            val labels = binding?.topicLabels ?: return
            labels.removeAllViews()
            bean.article?.topicItems.orEmpty().forEach { topic ->
                labels.addView(TextView(labels.context).apply {
                    text = "#${topic.name}"
                    setPadding(0, 0, context.dpToPx(12f), 0)
                    setOnClickListener { CircleNavigator.openTopic(context, topic, "article") }
                })
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<BaseCommentItem>() {
            override fun areItemsTheSame(oldItem: BaseCommentItem, newItem: BaseCommentItem) = oldItem.item === newItem.item
            override fun areContentsTheSame(oldItem: BaseCommentItem, newItem: BaseCommentItem) = oldItem === newItem
        }
    }
}

/** Puts this text, plain, on the clipboard (the article text's copy action). */
fun CharSequence.copyToClipboard() {
    AppComponent.instance.context.getSystemService(ClipboardManager::class.java)
        ?.setPrimaryClip(ClipData.newPlainText("", toString()))
}
