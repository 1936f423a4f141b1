/*
 * Contract for sharing from a Context with ShareParams or ShareRequest, reporting the chosen
 * OptionItem through a callback, plus state clearing and release.
 */
package com.dalreren.perftest

import android.content.Context
import com.oplus.community.common.service.OptionItem

interface ShareHandler {
    fun shareContent(
        context: Context,
        shareParams: ShareParams,
        handleCallbacks: (OptionItem) -> Unit
    )


    fun shareContent(
        context: Context,
        shareParams: ShareRequest,
        handleCallbacks: (OptionItem) -> Unit
    )

    fun clearShareState()

    fun release()
}
