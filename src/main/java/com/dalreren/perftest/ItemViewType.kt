package com.dalreren.perftest

import androidx.annotation.LayoutRes
import com.oplus.community.publisher.R

/**
 * The kinds of rows of the publisher's editor. A kind's [value] is the layout that shows it, and
 * the editor's adapter uses it as the row's view type.
 */
enum class ItemViewType(@LayoutRes val value: Int) {
    /** The circle to post in. */
    CircleItem(R.layout.adapter_item_article_choose_circle),
    TitleItem(R.layout.adapter_item_article_title),
    /** A block of text. */
    ContentItem(R.layout.adapter_item_article_content),
    ImageItem(R.layout.adapter_item_article_image),
    /** A local video. */
    VideoItem(R.layout.adapter_item_article_video),
    /** A linked (YouTube) video. */
    VideoLinkItem(R.layout.adapter_item_article_youtube),
    PollOptionItem(R.layout.adapter_item_article_poll_option),
    PollAddItem(R.layout.adapter_item_article_poll_add),
    /** A poll's duration. */
    PollTimerItem(R.layout.adapter_item_article_poll_timer),
    /** A moment's grid of images. */
    ImageMultiItem(R.layout.adapter_item_article_multi_image),
    DividerItem(R.layout.adapter_item_article_divider),
    /** Where the hidden part of a thread begins. */
    HiddenContentDividerItem(R.layout.adapter_item_article_hidden_separator);

    companion object {
        /** The kind of row that shows [content]; text for any content not listed. */
        @JvmStatic
        fun of(content: ItemContent): ItemViewType = when (content) {
            is com.dalreren.perftest.CircleItem -> CircleItem
            is com.dalreren.perftest.TitleItem -> TitleItem
            is TextItem -> ContentItem
            is ImageAttachmentItem -> ImageItem
            is AttachmentListItem -> VideoItem
            is VideoAttachmentItem -> VideoLinkItem
            is EditablePollItem -> PollOptionItem
            is com.dalreren.perftest.PollAddItem -> PollAddItem
            is TimerContent -> PollTimerItem
            is ArticleImageModel -> ImageMultiItem
            is SeparatorItem -> DividerItem
            is EmptyTextItem -> HiddenContentDividerItem
            else -> ContentItem
        }
    }
}
