/*
 * Adapts an ItemContent for display as article text: it picks the article text layout and returns
 * spanned text only when the wrapped item is a TextItem, otherwise null; build instances through
 * Factory.create.
 */
package com.dalreren.perftest

import android.text.Spanned
import com.oplus.community.circle.R

class ArticleTextItem private constructor(listItem2: ItemContent) : BaseCommentItem(listItem2) {
    override fun getSpannedText(): Spanned? {
        val item = getItem()
        if (item is TextItem) {
            return item.getTextContent()
        }
        return null
    }
    override fun getLayoutId(): Int {
        return R.layout.article_item_text
    }
    companion object Factory {
        fun create(item: ItemContent): ArticleTextItem {
            return ArticleTextItem(item)
        }
    }
}
