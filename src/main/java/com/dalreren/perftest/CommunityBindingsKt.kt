/*
 * Binding helpers that push entity data into Android views: click routing, rank badges, list
 * adapters, image grids, video players, topic flippers and constraint widths. Each function takes
 * a view plus nullable data and usually leaves the view unchanged, hides it or clears its listener
 * when the data is missing. The two public video binders read their size and URLs from different
 * sources, then both call the private bindVideo, which hides the player when there is no URL.
 * bindTopicFlipper, resetFlipper and showFirstChild work together to move the flipper back to its
 * first child once layout is known.
 */
@file:JvmName("CommunityBindingsKt")
@file:JvmMultifileClass

package com.dalreren.perftest

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.ui.R.dimen
import com.oplus.community.common.ui.view.VideoPlayerView
import com.oplus.community.common.ui.widget.AvatarLayout
import com.oplus.community.common.ui.widget.CircleMineFollowingRecyclerview
import com.oplus.community.common.ui.widget.ExploreBannerFrameLayout
import com.oplus.community.common.ui.widget.RecommendedUsersLayout
import com.oplus.community.common.ui.widget.SquareNineView
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

public fun setClipOutline(view: View, clip: Boolean) {
    view.clipToOutline = clip
}

/**
 * Clicks do nothing while isStateSeven() is true. A draft circle opens login for the current user
 * and otherwise opens the given user's profile (skipped when userId is null). Any other circle
 * navigates to the circle plaza with its id.
 */
public fun bindCircleClick(textView: View, circleInfo: CircleInfoDTO?, userId: Long?) {
    if (circleInfo != null) {
        textView.setOnClickListener { _ ->
            if (!circleInfo.isStateSeven()) {
                val context = textView.context
                if (circleInfo.isDraft()) {
                    if (UserSession.isCurrentUser(userId)) {
                        LoginHelper.showLogin(context)
                    } else {
                        userId?.let { openUserProfile(context, it) }
                    }
                } else {
                    ActivityRouter.navigate(
                        RouteBuilder.create("circle/plaza").withParam("key_circle_id", circleInfo.getId()),
                        context
                    )
                }
            }
        }
    } else {
        // Clearing the listener stops a reused view from keeping a listener that captured an
        // earlier circle.
        textView.setOnClickListener(null)
    }
}

@SuppressLint("UseCompatLoadingForDrawables")
public fun bindPopularBadge(textView: TextView, explorePopularDTO: TopCreatorItem?) {
    // Visibility is decided first because the background choice below depends on it.
    textView.isVisible = explorePopularDTO != null && explorePopularDTO.isPopular()
    val rank = explorePopularDTO?.getRank()

    textView.text = rank.toString()

    // Rank 1, 2 and 3 each get their own drawable, and any other rank, including null, gets gray.
    // For example, rank 2 gives the yellow shape. A hidden badge gets 0, which means no drawable.
    val backgroundRes = if (!textView.isVisible) {
        0
    } else {
        when (rank) {
            1 -> com.oplus.community.common.ui.R.drawable.shape_bg_popular_red
            2 -> com.oplus.community.common.ui.R.drawable.shape_bg_popular_yellow
            3 -> com.oplus.community.common.ui.R.drawable.shape_bg_popular_purple
            else -> com.oplus.community.common.ui.R.drawable.shape_bg_popular_gray
        }
    }

    if (backgroundRes == 0) {
        textView.background = null
    } else {
        textView.background = textView.context.getDrawable(backgroundRes)
    }
}

public fun bindExploreBanner(
    exploreBannerFrameLayout: ExploreBannerFrameLayout,
    data: ExploreBannerData?,
    handler: CircleEventListener?
) {
    // With null data, the banners and item click handler from the previous bind stay in place.
    if (data != null) {
        exploreBannerFrameLayout.setData(data.getBanners())
        exploreBannerFrameLayout.setOnItemClick { bannerDTO, position ->
            handler?.onBannerClick(bannerDTO, position)
        }
    }
}

public fun bindFollowingCircles(
    circleMineFollowingRecyclerview: CircleMineFollowingRecyclerview,
    data: List<FollowingCircleItem>?
) {
    // A null or empty list leaves the current adapter untouched. Any non-empty list installs a
    // fresh FollowingCircleAdapter.
    if (!data.isNullOrEmpty()) {
        val adapter = FollowingCircleAdapter()
        circleMineFollowingRecyclerview.adapter = adapter
        adapter.setItems(data)
    }
}

/**
 * The adapter is replaced on every call. When data is null, setNewData is not called on the new
 * adapter.
 */
public fun bindUserList(recyclerview: RecyclerView, data: SmallBannerHolder?, handler: CircleEventListener?) {
    val adapter = SmallBannerAdapter(handler)
    recyclerview.adapter = adapter
    if (data != null) {
        adapter.setNewData(data.getSmallBannerList())
    }
}

public fun bindRecommendedUsers(
    recommendedUsersLayout: RecommendedUsersLayout,
    data: CreatorRankingLists?,
    handler: CircleEventListener?
) {
    if (data != null) {
        recommendedUsersLayout.bind(data, handler)
    }
}

/**
 * The single attachment is shown as a one-item grid. The constraint mode is 2 for a video, 1 on a
 * large-layout context, and 0 otherwise. For example, an image on a large layout gets 1.
 */
public fun bindImageGrid(squareNineView: SquareNineView, image: AttachmentInfoDTO?, imageHandler: CircleEventListener?) {
    if (image != null) {
        squareNineView.setImages(CollectionUtils.singletonList(image), true)
        // 单图约束模式：视频为 2，大屏布局为 1，其余为 0
        val constraintMode = when {
            image.isVideo() -> 2
            squareNineView.getContext().isLargeLayoutConfigured() -> 1
            else -> 0
        }
        squareNineView.setSingleImageConstraintMode(constraintMode)
        squareNineView.setOnImageClickListener { _, _ ->
            imageHandler?.onAttachmentClick(image, null)
        }
    } else {
        // Installing an empty image listener keeps a reused grid from forwarding clicks to a
        // previous attachment's handler.
        squareNineView.setOnClickListener(null)
        squareNineView.setOnImageClickListener { _, _ -> }
    }
}

/**
 * Nothing is changed when handler is null. Items are passed to the new adapter only when the list
 * is non-null and non-empty.
 */
public fun bindArticleList(recyclerview: RecyclerView, data: ArticleListData?, handler: CircleEventListener?) {
    if (handler != null) {
        val adapter = ArticleAdapter(handler)
        recyclerview.adapter = adapter
        if (data != null) {
            val items = data.getItems()
            if (items != null && items.isNotEmpty()) {
                adapter.setNewData(data.getItems())
            }
        }
    }
}


/**
 * The avatar is rebound even for a null user. The click listener is set only when both handler and
 * user are present.
 */
public fun bindAvatarClick(avatar: AvatarLayout, user: SlimUserInfo?, handler: UserClickListener?) {
    avatar.bindSlimUser(user)
    if (handler != null && user != null) {
        avatar.setOnClickListener { _ -> handler.onUserClick(user.getId()) }
    }
}

public fun bindVideoAttachment(
    videoPlayerView: VideoPlayerView,
    attachment: AttachmentInfoDTO?,
    owner: LifecycleOwner,
    videoActionListener: VideoActionListener?
) {
    // The size is set only when both source dimensions are positive, so zero or missing sizes keep
    // the player's current size.
    if (attachment != null && attachment.getSourceWidth() > 0 && attachment.getSourceHeight() > 0) {
        videoPlayerView.setVideoSize(attachment.getSourceWidth(), attachment.getSourceHeight())
    }
    bindVideo(
        videoPlayerView,
        videoUrl = attachment?.getBestTranscodeUrl(),
        videoSnapShotUrl = attachment?.getSnapshot(),
        owner = owner,
        videoActionListener = videoActionListener
    )
}

public fun bindLocalVideo(
    videoPlayerView: VideoPlayerView,
    attachmentUiModel: AttachmentUiModel?,
    owner: LifecycleOwner,
    videoActionListener: VideoActionListener?
) {
    val localAttachmentInfo = attachmentUiModel?.getLocalAttachment()
    if (localAttachmentInfo != null && localAttachmentInfo.getWidth() > 0 && localAttachmentInfo.getHeight() > 0) {
        videoPlayerView.setVideoSize(localAttachmentInfo.getWidth(), localAttachmentInfo.getHeight())
    }
    // The same local URI string serves as both the video source and the snapshot source.
    val uri = localAttachmentInfo?.getUri()?.toString()
    bindVideo(videoPlayerView, videoUrl = uri, videoSnapShotUrl = uri, owner = owner, videoActionListener = videoActionListener)
}

/**
 * A null or empty URL hides the player and skips both the callback and the load. Otherwise
 * loadVideo receives null as its fourth argument.
 */
private fun bindVideo(
    videoPlayerView: VideoPlayerView,
    videoUrl: String?,
    videoSnapShotUrl: String?,
    owner: LifecycleOwner,
    videoActionListener: VideoActionListener?
) {
    videoPlayerView.isVisible = !videoUrl.isNullOrEmpty()
    if (!videoUrl.isNullOrEmpty()) {
        videoPlayerView.setVideoActionCallback(videoActionListener)
        loadVideo(videoPlayerView, videoUrl, videoSnapShotUrl, null, owner)
    }
}

/**
 * The safe cast means an adapter of another type gets no topics, but the flipper is still reset.
 * Null topics become an empty list.
 */
public fun bindTopicFlipper(adapterViewFlipper: AdapterViewFlipper, topicSet: TopicSet) {
    (adapterViewFlipper.adapter as? TopicFlipperAdapter)?.setTopics(topicSet.getTopics() ?: CollectionUtils.emptyList())
    // If the flipper is already laid out with no layout pending, it resets immediately. Otherwise
    // a listener waits for the next layout change and removes itself first, so later layouts do
    // not reset it again.
    if (adapterViewFlipper.isLaidOut && !adapterViewFlipper.isLayoutRequested) {
        resetFlipper(adapterViewFlipper)
    } else {
        adapterViewFlipper.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, l2: Int, t2: Int, r2: Int, b2: Int) {
                v.removeOnLayoutChangeListener(this)
                resetFlipper(adapterViewFlipper)
            }
        })
    }
    // Posting queues a further move to the first child after the current main-thread work
    // finishes.
    adapterViewFlipper.post {
        showFirstChild(adapterViewFlipper)
    }
}

/**
 * The layout's current constraints are cloned so that only the video view's width changes before
 * they are applied back. A vertical attachment gets a fixed list width and small controls.
 * Otherwise width 0 lets the view size by its constraints, and the small-control setting is left
 * as it is.
 */
public fun applyVideoLayout(
    constraintLayout: ConstraintLayout,
    attachment: AttachmentInfoDTO?,
    videoView: VideoPlayerView
) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(constraintLayout)
    if (attachment != null && attachment.isVertical()) {
        constraintSet.constrainWidth(
            videoView.id,
            constraintLayout.getResources().getDimensionPixelSize(dimen.article_vertical_video_width_in_list)
        )
        videoView.setIsUseSmallControlModel(true)
    } else {
        constraintSet.constrainWidth(videoView.id, 0)
    }
    constraintSet.applyTo(constraintLayout)
}

// 高度不小于宽度视为竖向
public fun MediaSize.isVertical(): Boolean =
    getMediaHeight() > 0 && getMediaWidth() > 0 && getMediaHeight() >= getMediaWidth()

/**
 * This is a public entry point to showFirstChild, used both directly and from bindTopicFlipper's
 * layout listener.
 */
public fun resetFlipper(flipper: AdapterViewFlipper) {
    showFirstChild(flipper)
}

/**
 * The call does nothing when the flipper has no children.
 */
private fun showFirstChild(flipper: AdapterViewFlipper) {
    if (flipper.childCount != 0) {
        flipper.displayedChild = 0
    }
}



