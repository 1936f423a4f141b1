package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

/**
 * 用于显示话题文章项的 ViewHolder。
 *
 * 该类负责将 [ThreadArticleItem] 对象绑定到 UI 视图，并更新相关数据。
 *
 * @param parent 父 [ViewGroup] 视图。
 * @param dateFormats 用于格式化日期的 [DateFormats] 对象。
 * @param handlerI 事件监听器 [CircleEventListener]。
 */
class ThreadArticleViewHolder(
    parent: ViewGroup,
    dateFormats: DateFormats,
    handlerI: CircleEventListener
) : BeanViewHolder<ThreadArticleItem>(
    parent,
    R.layout.layout_circle_thread_article_item,
    handlerI
) {
    init {
        // This is set once per holder, so every later bind reuses it; with a null binding it is
        // skipped.
        binding?.setDateFormats(dateFormats)
    }
}
