@file:JvmName("CommunityBindingsKt")
@file:JvmMultifileClass

package com.dalreren.perftest

import com.oplus.community.common.ui.widget.SquareNineView
import com.oplus.community.model.entity.CircleArticle

public fun bindArticleImages(squareNineView: SquareNineView, circleArticle: CircleArticle?, imageHandler: CircleEventListener?) {
    val image = circleArticle?.firstImage
    // Only an article with exactly one image is shown. A null article gives a null count, which is
    // not 1.
    if (image == null || circleArticle?.imageCount != 1) {
        squareNineView.setOnClickListener(null)
    } else {
        squareNineView.setImages(listOf(image), true)
        squareNineView.setOnImageClickListener { _, _ ->
            imageHandler?.onArticleImageClick(circleArticle, null, 0)
        }
    }
}
