/*
 * A BeanViewHolder for the delete-article item layout, passing the parent and the event listener
 * to the base class.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

class DeleteArticleViewHolder(parent: ViewGroup, handlerI: CircleEventListener) :
    BeanViewHolder<LayoutDeleteArticleItemBinding>(parent, R.layout.layout_delete_article_item, handlerI)
