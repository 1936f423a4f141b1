/*
 * Gathers event callbacks for circles, articles, attachments, comments, banners, topics and
 * explore items, on top of the follow, explore-tab and label interfaces it extends. Every member
 * declared here has a body, so an implementer overrides only the events it handles and the rest do
 * nothing. The query methods return fixed defaults: page 1, no thread source, no label, no
 * verified badge, auto-refresh on, sort label hidden, thread style 0 and source type 0.
 * getVideoCallback reads getThreadSource, so one override changes both.
 */
package com.dalreren.perftest

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.FollowListener
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle

interface CircleEventListener :
    FollowListener,
    ExploreTabListener
    , LabelProvider {
    fun onRetry() {}
    fun onRefresh() {}
    fun showFeaturedTips(view: View) {}
    fun onArticleClick(article: CircleArticle, position: Int) {}
    fun onArticleImageClick(article: CircleArticle, image: ImageView?, position: Int) {}
    fun onAttachmentClick(attachment: AttachmentInfoDTO?, image: ImageView?) {}
    fun onArticleShare(article: CircleArticle) {}

    fun onPositionSelected(position: Int) {}

    fun onCircleItemClick(circleInfo: CircleInfoDTO?, position: Int) {

    }

    fun showMergedDiscussionTips(view: View) {

    }

    fun onSortMenuShow(view: ConstraintLayout?, currentThreadsSortBean: ThreadsSortBean?) {

    }

    fun onCircleInfoClick(circleInfoDTO: CircleInfoDTO, position: Int){

    }

    fun getInitialPage(): Int{
        return 1
    }

    // Overriding this also changes getVideoCallback, which returns it.
    fun getThreadSource(): VideoActionListener? {
        return null
    }

    fun onCommentReply(
        threadId: Long?,
        commentId: Long?,
        replyId: Long?
    ) {
    }

    /** A comment row was tapped: open comment [commentId] of thread [threadId] ([replyId] when a reply). */
    fun openCommentDetail(threadId: Long?, commentId: Long?, replyId: Long?) {}

    // Gives the inherited getLabel a null default, so implementers need not provide one.
    override fun getLabel(): String?{
        return null;
    }

    fun openLink(title: String, link: String) {

    }

    // Returns false whatever verified is; the flag has no effect until an implementer overrides
    // this.
    fun shouldShowVerifiedBadge(verified: Boolean): Boolean{
        return false
    }

    fun onExplorePopularClick(explorePopularDTO: TopCreatorItem, position: Int) {
    }

    fun onExploreBannerClick(exploreSmallBannerDTO: SmallBannerItem, position: Int) {
    }

    fun onUserClick(userId: Long) {

    }

    fun onBannerClick(bannerData: BannerItem, position: Int) {

    }

    fun onTopicClick(topic: TopicItem) {

    }

    // True for null or "" only; a blank string such as " " counts as content.
    fun isEmptyContent(content: String?): Boolean {
        return content == null || content.isEmpty()
    }

    // This is the one fixed flag here that defaults to true.
    fun isAutoRefreshEnabled(): Boolean = true

    /** Whether the sort label floating over the list is shown. */
    fun isSortLabelDisplayed(): Boolean = false

    fun onCircleSelected(circle: CircleInfoDTO?) {}

    fun onAttachmentImageClick(attachment: AttachmentInfoDTO?, image: ImageView?) {}

    /** The explore feed's events: a thread's like button, the feed's own controls. */
    fun onArticleLike(article: CircleArticle) {}

    // All three values may be null; the default ignores them.
    fun onTimeRangeChanged(selectValue: Long?, startTime: Long?, endTime: Long?) {}

    fun onThreadsPageChanged(position: Int) {}

    fun onPublishClick() {}

    fun onViewAllTopicsClick() {}

    fun onFollowStateChanged(state: FollowState) {}

    /** How the rows draw a thread; 0 is the default card. */
    fun getThreadStyle(): Int = 0

    fun onCircleClick(circleInfo: CircleInfoDTO?, position: Int) {}

    /** The same as [getThreadSource]. */
    fun getVideoCallback(): VideoActionListener? = getThreadSource()

    /** Where the listed threads come from (0 unless a list says). */
    fun sourceType(): Int = 0
}
