/*
 * Forwards the params string to the fragment's saveFileByDataUrl; params must not be null.
 */
package com.oplus.community.jsbridge.fragment

internal suspend fun setWebThemeSaveFileCoroutine(
    self: WebBrowserOpFragment,
    params: String?
) {
    self.saveFileByDataUrl(params!!)
}
