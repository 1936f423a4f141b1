package com.dalreren.perftest

import android.content.Context

/** The layers of a motion photo: [image] (a plain image view unless given) over a video view. */
class MotionPhotoLayers(context: Context, override val image: ImageAttachment = ImageViewWrapper(context)) : MotionProvider {
    override val video: PlayerHolder = LivePlayerView(context)
}
