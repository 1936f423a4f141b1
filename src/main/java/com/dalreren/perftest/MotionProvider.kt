package com.dalreren.perftest

/** The two layers a motion photo view shows: the still cover and the video under it. */
interface MotionProvider {
    val image: ImageAttachment
    val video: PlayerHolder
}
