package com.dalreren.perftest

import android.app.Activity
import androidx.fragment.app.Fragment
import com.oplus.community.common.ui.helper.InsertMediaHelper

/** The circle's introduction length limit, as the global settings give it. */
class SessionLimiter(private val limit: Int) {
    fun getLimit(): Int = limit
}

/** The limiter of a circle's introduction, null while the global settings give none. */
fun SessionProvider.getAppConfig(): SessionLimiter? = getGlobalSetting()?.maxTextLength?.let { SessionLimiter(it) }

/** What the media picker may pick. */
enum class MediaPickMode { Image, Video, All }

/** The picker's registration in the edit screen's call form: a single picture, cropped in the album app, compressed on upload. */
fun InsertMediaHelper.registerMedia(fragment: Fragment, needCompress: Boolean, pickMode: MediaPickMode) =
    registerMedia(fragment, hasRegisterCropImageByAlbumApp = true, cropImageType = PickMediaType.Image)

/** Done is enabled once the circle has both a cover and an introduction. */
fun isDoneEnabled(circleInfo: ObservableCircleInfo): Boolean =
    circleInfo.coverUri.get() != null && !circleInfo.introduction.get().isNullOrBlank()

/** The permission was refused for good: the screen is told through the analytics event. */
fun Activity.onPermissionDenied(requestCode: Int) = Analytics.logEvent("logEventPermissionDenied", "request_code" to requestCode)
