/*
 * Saves a parsed data URL's content type and body through the media saver, if one exists.
 */
package com.oplus.community.jsbridge.fragment

import com.oplus.community.jsbridge.utils.DataUrl

internal fun WebBrowserOpFragment.saveFileByDataUrlInnerCoroutine(dataUrl: DataUrl) {
    mediaSavePermissionHelper?.saveImage(
        dataUrl.contentType,
        dataUrl.bodyData,
    )
}
