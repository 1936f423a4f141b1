/*
 * Opens the image gallery for a list of attachments. AppConfig.isLocalGalleryEnabled() chooses
 * between a direct intent to the gallery class and the "gallery/activity" route. Both paths send
 * the same extras: start index, image count, feature flags, transition name prefix and the image
 * list. Only the route path can wait for a result and log a picture-click event.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle

object GalleryNavigator {

    /** The gallery screen (com.oplus.community.screens), named by class so that this navigator does not load it. */
    private const val GALLERY_ACTIVITY = "com.oplus.community.screens.GalleryActivity"

    /** The gallery for the images of a comment, as the comment panel names [openGallery]. */
    fun openImagePreview(
        activity: Activity,
        sharedElement: View?,
        images: List<AttachmentInfoDTO>?,
        article: CircleArticle?,
        screenName: String?,
        currentIndex: Int,
        features: Int,
        requestCode: Int,
    ) = openGallery(activity, sharedElement, images, article, screenName, currentIndex, features, requestCode)

    /**
     * A requestCode of -1, the default, means no result is wanted. The local path drops
     * requestCode, screenName and article.
     */
    fun openGallery(
        context: Context,
        sharedElement: View?,
        images: List<AttachmentInfoDTO>?,
        article: CircleArticle?,
        screenName: String?,
        currentIndex: Int,
        features: Int,
        requestCode: Int = -1
    ) {
        if (AppConfig.isLocalGalleryEnabled()) {
            openLocalGallery(
                context = context,
                images = images,
                currentIndex = currentIndex,
                features = features
            )
        } else {
            openRouteGallery(
                currentIndex = currentIndex,
                images = images,
                features = features,
                requestCode = requestCode,
                context = context,
                screenName = screenName,
                article = article
            )
        }
    }

    private fun openLocalGallery(
        context: Context,
        images: List<AttachmentInfoDTO>?,
        currentIndex: Int,
        features: Int
    ) {
        val intent = Intent().setClassName(context, GALLERY_ACTIVITY)
        val bundle = Bundle()
        bundle.apply {
            putInt("image_Index", currentIndex)
            // A null list counts as 0, and the list itself is left out when null or empty. With 3
            // images and index 1, the extras are image_Index 1 and expand_count 3.
            putInt("expand_count", images?.size ?: 0)
            putInt("features", features)
            putString("transition_name_prefix", "image_")
            images?.takeUnless { it.isEmpty() }?.let {
                putParcelableArrayList(
                    "image_list",
                    ArrayList(it)
                )
            }
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    private fun openRouteGallery(
        currentIndex: Int,
        images: List<AttachmentInfoDTO>?,
        features: Int,
        requestCode: Int,
        context: Context,
        screenName: String?,
        article: CircleArticle?
    ) {
        val navigator = RouteBuilder.create("gallery/activity")
            .withInt("image_Index", currentIndex)
            .withInt("expand_count", images?.size ?: 0)
            .withInt("features", features)
            .withString("transition_name_prefix", "image_")
        // Unlike the local path, an empty but non-null list is still put into the route's bundle.
        images?.let { data ->
            navigator.getBundle().putParcelableArrayList(
                "image_list",
                ArrayList(data)
            )
        }
        // A code of -1 navigates plainly, and any other code navigates for a result with that
        // code.
        if (requestCode == -1) {
            navigator.navigate(context)
        } else {
            navigator.navigateForResult(
                context,
                requestCode
            )
        }
        // Position is 1-based, so index 0 logs 1. A null article logs "Article" and null ids.
        Analytics.logEvent(
            "logEventThreadPicsClick",
            "screen_name" to screenName,
            "thread_category" to if (article?.isTypeTwo == true) "Moment" else "Article",
            "thread_id" to article?.id,
            "title" to article?.title,
            "circle_id" to article?.circleId,
            "circle_name" to article?.circle?.name,
            "position" to currentIndex + 1
        )
    }
}
