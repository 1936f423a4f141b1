/*
 * Parses a data URL and hands it to the fragment's image saver on the main thread; a null parse
 * returns quietly.
 */
package com.oplus.community.jsbridge.fragment

import com.oplus.community.jsbridge.utils.DataUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveFileByDataUrlCoroutine(data: String, fragment: WebBrowserOpFragment) {
    val dataUrl = DataUrl.from(data) ?: return
    withContext(Dispatchers.Main) {
        fragment.saveFileByDataUrlInnerCoroutine(dataUrl = dataUrl)
    }
}
