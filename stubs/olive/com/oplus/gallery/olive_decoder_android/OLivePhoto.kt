package com.oplus.gallery.olive_decoder_android

/** Stand-in: what the O-Live decoder reads from an O-Live photo (the cover's time, the video). */
class OLivePhoto(val coverTimeInUs: Long, val microVideo: MicroVideo?) {
    class MicroVideo(val length: Long)
}
