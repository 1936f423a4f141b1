/*
 * Binds a circle entrance row for an article by choosing between a join button and an arrow and
 * adjusting the root view's vertical margins. The article arrives either through bindItem or later
 * through the handler's article callback, and both paths go through bindArticle.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import com.oplus.community.circle.R
import com.oplus.community.model.entity.CircleArticle

class CircleEntranceViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<ArticleItemCircleEntranceBinding>(
        parent,
        layoutId,
        handler
    ) {
    init {
        // Only a Result.Success is applied, and other results leave the views as they are. Its
        // data is cast to CircleArticle, so a success carrying another type throws here.
        handler.setArticleCallback { it ->
            if (it is Result.Success<*>) {
                val article = it.data as CircleArticle
                bindArticle(article)
            }
        }
    }

    private fun bindArticle(article: CircleArticle) {
        binding?.apply {
            // A preview article needs joining only while the circle permission is pending.
            // Otherwise a missing role or the OUTSIDER role means the user must join.
            val isNeedJoin = if (article.isPreviewArticle) {
                //预览状态，当前是否是审核中状态
                article.circleBasicInfo?.isPermissionPending() == true
            } else {
                article.articleRole() == null || article.articleRole() == MemberRole.OUTSIDER
            }
            imageArrow.visibility = if (isNeedJoin) View.GONE else View.VISIBLE
            buttonJoin.visibility = if (isNeedJoin) View.VISIBLE else View.GONE
            // When pollCount equals 5, both the join button and the click area are turned off.
            buttonJoin.isEnabled = article.pollCount != 5
            clickArea.isClickable = article.pollCount != 5
        }
    }

    /**
     * Holds the margins read on the first bind, so a recycled holder can restore them before it
     * applies the changes for each item.
     */
    private var defaultMargins: Pair<Int, Int>? = null

    override fun bindItem(bean: BaseCommentItem) {
        super.bindItem(bean)
        bean.article?.also { article ->
            bindArticle(article)
        }
        binding?.root?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val defaults = defaultMargins
                ?: (params.topMargin to params.bottomMargin).also { defaultMargins = it }
            params.topMargin = defaults.first
            params.bottomMargin = defaults.second

            // Header items take priority, so a preview article that has headers gets a zero top
            // margin and keeps the default bottom margin.
            if (bean.article?.headerItems?.isNotEmpty() == true) {
                params.topMargin = 0
            } else if (bean.article?.isPreviewArticle == true) {
                params.bottomMargin = context.dpToPx(30f)
            }

            layoutParams = params
        }
    }

    companion object {
        val layoutId = R.layout.article_item_circle_entrance
    }
}
