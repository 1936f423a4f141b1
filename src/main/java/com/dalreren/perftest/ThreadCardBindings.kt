package com.dalreren.perftest

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.button.COUILoadingButton
import com.oplus.community.common.entity.FollowUser
import com.oplus.community.common.ui.R
import com.oplus.community.model.entity.CircleArticle

/**
 * What the thread cards of the feeds bind (the binding expressions of their layouts): the author
 * with a follow button, the like count that likes the thread, and the comment count; and the
 * explore feed's banners, tabs, entry tiles and ranked creators.
 */
object ThreadCardBindings {

    /** The author's name opens the author; the follow button follows the author once. */
    @JvmStatic
    fun bindAuthor(name: TextView, follow: TextView?, article: CircleArticle?, listener: CircleEventListener?, position: Int?) {
        val author = article?.userInfo
        name.text = author?.nicknameOrEmpty
        name.setOnClickListener { author?.let { listener?.onUserClick(it.getId()) } }
        follow ?: return
        follow.setText(R.string.home_thread_follow)
        follow.setOnClickListener {
            val userId = author?.getId() ?: return@setOnClickListener
            listener?.onFollow(userId, position ?: 0) { result ->
                if (result is Result.Success) follow.setText(R.string.home_thread_following)
                else if (result is Result.Failure) result.showResultError(null)
            }
        }
    }

    /** The like count, selected while the user likes the thread; a click likes or unlikes it. */
    @JvmStatic
    fun bindLike(like: TextView, article: CircleArticle?, listener: CircleEventListener?) {
        like.text = like.context.getString(R.string.home_thread_likes, article?.likeCount ?: 0)
        like.isSelected = article?.isPraised == true
        like.setOnClickListener { article?.let { listener?.onArticleLike(it) } }
    }

    /** One line per banner, its title; a click opens the banner. */
    @JvmStatic
    fun bindBanners(list: LinearLayout, banners: List<BannerItem>?, listener: CircleEventListener?) {
        list.removeAllViews()
        banners.orEmpty().forEachIndexed { position, banner ->
            list.addView(TextView(list.context).apply {
                text = banner.content.title
                val padding = resources.getDimensionPixelSize(R.dimen.home_trending_topic_padding)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { listener?.onBannerClick(banner, position) }
            })
        }
    }

    /** The entry tiles under the banners, side by side, each its title; a click opens its link. */
    @JvmStatic
    fun bindSmallBanners(list: LinearLayout, banners: List<SmallBannerItem>?, listener: CircleEventListener?) {
        list.removeAllViews()
        banners.orEmpty().forEachIndexed { position, banner ->
            list.addView(TextView(list.context).apply {
                text = banner.title
                val padding = resources.getDimensionPixelSize(R.dimen.home_trending_topic_padding)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { listener?.onExploreBannerClick(banner, position) }
            })
        }
    }

    /** A ranked creator: a tap on the name opens them, the buttons follow or unfollow them. */
    @JvmStatic
    fun bindCreator(name: TextView, follow: COUILoadingButton, unfollow: COUILoadingButton, creator: TopCreatorItem?, listener: CircleEventListener?, position: Int) {
        creator ?: return
        name.text = creator.nickname
        name.setOnClickListener { listener?.onExplorePopularClick(creator, position) }
        listener ?: return
        FollowUser(creator.userId, creator.relation).bind(creator.userId, follow, unfollow, position, listener)
    }

    /** The explore feed's tabs, side by side. */
    @JvmStatic
    fun bindExploreTabs(list: RecyclerView, tabs: List<ListItem<*>>?, listener: CircleEventListener?) {
        listener ?: return
        list.adapter = ExploreTabAdapter(listener).also { it.setNewData(tabs) }
    }

    /** A tab: its title; a click selects it. */
    @JvmStatic
    fun bindExploreTab(tab: LinearLayout, info: ExploreTabInfo?, listener: CircleEventListener?, position: Int) {
        tab.removeAllViews()
        info ?: return
        tab.addView(TextView(tab.context).apply {
            text = info.title
            val padding = resources.getDimensionPixelSize(R.dimen.home_trending_topic_padding)
            setPadding(padding, padding, padding, padding)
        })
        tab.setOnClickListener { listener?.onExploreTabSelected(info, position) }
    }
}
