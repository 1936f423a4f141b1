/*
 * An article item for images whose view type is its layout resource id, built only through create.
 */
package com.dalreren.perftest

import com.oplus.community.publisher.R

class PublisherImageItem private constructor(item: ItemContent) : ArticleBean(item) {
    override fun getType(): Int =
        R.layout.adapter_item_article_image

    companion object {
        fun create(item: ItemContent): ArticleBean {
            return PublisherImageItem(item)
        }
    }
}
