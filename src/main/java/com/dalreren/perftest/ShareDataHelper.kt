package com.dalreren.perftest

import android.app.Activity
import android.content.Intent

/**
 * Shares a page of the community (a thread, a circle, a profile) as text through the system's
 * share sheet of the activity [activityProvider] gives; nothing is shared while it gives null.
 */
class ShareDataHelper(private var activityProvider: (() -> Activity?)?) {

    /**
     * Shares [title] with [url] (or [desc] when there is no url); [medium] marks a web page's
     * share, which puts the title before the text. The [image] (a cover, an avatar) and the [uid]
     * of what is shared travel with no text of their own, as a topic page names them.
     */
    fun share(title: String?, desc: String? = null, url: String?, medium: Boolean, image: String? = null, uid: Any? = null) {
        val activity = activityProvider?.invoke() ?: return
        activity.shareText(title, url ?: desc, medium)
    }

    /** Shares [text] (an address) as it is, under the share sheet's [title]. */
    fun shareText(title: String?, text: String?) {
        val activity = activityProvider?.invoke() ?: return
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain")
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /** Lets go of the screen: later shares do nothing. */
    fun release() {
        activityProvider = null
    }
}
