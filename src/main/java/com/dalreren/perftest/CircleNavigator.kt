package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.ThreadLoadParams

/**
 * Opens the community's pages from the lists and cards that link to them.
 */
object CircleNavigator {

    /** Opens the main screen on the signed-in user's own profile tab. */
    fun openMyProfile(context: Context) {
        ActivityRouter.navigate(RouteBuilder.build("main/activity"), context)
        LiveDataBus.get("changeTab").post("profile")
    }

    /** Shows the login panel. */
    fun navigateToLogin() = LoginHelper.startLogin()

    /** True (and the login panel shown) while the user is signed out. */
    fun interceptIfNotLoggedIn(): Boolean = LoginNavigator.interceptIfNotLoggedIn()

    /** The same as [interceptIfNotLoggedIn]. */
    fun isLoginNeeded(): Boolean = interceptIfNotLoggedIn()

    /** Opens a thread (article or moment) of the given type. */
    fun openArticleDetail(context: Context, articleId: Long, type: Int) =
        LoginNavigator.navigateToArticle(context, articleId, type)

    /** Opens a circle's page. */
    fun openCircleDetail(context: Context, circleId: Long) {
        RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(context)
    }

    /** Opens a topic's page; [screenName] is the screen it is opened from. */
    fun openTopic(context: Context, topic: TopicItem, screenName: String?) {
        RouteBuilder.build("topic/detail").withParcelable("key_topic_item", topic).withString("key_screen_name", screenName)
            .navigate(context)
    }

    /** Opens the editor on [params] (a new thread, a draft or a thread to edit). */
    fun openThread(context: Context, params: ThreadLoadParams) {
        RouteBuilder.build("publish/article").withParcelable("articleTransferParams", params).navigate(context)
    }

    /** Shows [images] full screen from the one at [position], growing out of [image]. */
    fun openImagePreview(activity: Activity, images: List<AttachmentInfoDTO>?, image: ImageView?, position: Int) {
        GalleryNavigator.openGallery(activity, image, images, null, null, position, 0)
    }

    /** The same as [interceptIfNotLoggedIn]. */
    fun interceptForLogin(): Boolean = interceptIfNotLoggedIn()

    /** The same as [interceptIfNotLoggedIn]. */
    fun shouldIntercept(): Boolean = interceptIfNotLoggedIn()

    /** The same as [interceptIfNotLoggedIn]. */
    fun checkLogin(): Boolean = interceptIfNotLoggedIn()

    /** The same as [openImagePreview]. */
    fun openImage(activity: Activity, images: List<AttachmentInfoDTO>?, image: ImageView?, position: Int) =
        openImagePreview(activity, images, image, position)

    /** Shares the topic [items] gives through the share sheet, as the topic page's Share does; [pageName] is the screen it is shared from. */
    fun showSheet(fragment: Activity, pageName: String, items: () -> List<TopicItem>) =
        items().firstOrNull()?.let {
            ShareDataHelper { fragment }.share(title = it.title, image = it.coverUrl, url = it.buildTopicLink(), medium = false, uid = it.topicId)
        }

    /** The topic centre's form of [showSheet]. */
    fun showTopicMenu(activity: Activity, callingPackageName: String, topicList: () -> List<TopicItem>) =
        showSheet(activity, callingPackageName, topicList)

    /** The same as [interceptIfNotLoggedIn]. */
    fun requireLogin(): Boolean = interceptIfNotLoggedIn()

    /** The same as [openTopic]. */
    fun goTopicPage(context: Context, topic: TopicItem, screenName: String?) = openTopic(context, topic, screenName)

    /** The same as [openArticleDetail]. */
    fun openArticle(context: Context, articleId: Long, type: Int) = openArticleDetail(context, articleId, type)

    /** The same as [openCircleDetail]. */
    fun openCircle(context: Context, circleId: Long) = openCircleDetail(context, circleId)

    /** [openCircleDetail] as the all-circles page calls it. */
    fun navigateToCircleDetail(context: Context, circleId: Long) = openCircleDetail(context, circleId)

    /** The same as [openImagePreview]. */
    fun previewImages(activity: Activity, images: List<AttachmentInfoDTO>?, image: ImageView?, position: Int) =
        openImagePreview(activity, images, image, position)
}

/** The navigator under the name the thread lists use. */
typealias Util = CircleNavigator
