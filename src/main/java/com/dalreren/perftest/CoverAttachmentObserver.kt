package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.model.entity.AttachmentUiModel

/**
 * Follows the attachment uploads that [CoverUploadManager] starts (the app's upload runs post
 * their steps on the live-data bus): [onAttachmentPicked] hears of each progress step and of a
 * finished upload (the model then holds what the server made of it), [onUploadStateChanged] of an
 * upload that failed, with `false` for not uploaded.
 */
class CoverAttachmentObserver(
    private val onAttachmentPicked: (AttachmentUiModel?) -> Unit,
    private val onUploadStateChanged: (Boolean, AttachmentUiModel?) -> Unit,
) {

    /** Listens while [owner] is started; only steps posted from now on are delivered. */
    fun observe(owner: LifecycleOwner) {
        LiveDataBus.get("event_upload_attachment_progress").observeEvent(owner) {
            onAttachmentPicked(it as? AttachmentUiModel)
        }
        LiveDataBus.get("event_upload_attachment_success").observeEvent(owner) {
            onAttachmentPicked(it as? AttachmentUiModel)
        }
        LiveDataBus.get("event_upload_attachment_fail").observeEvent(owner) {
            onUploadStateChanged(false, (it as? Pair<*, *>)?.second as? AttachmentUiModel)
        }
    }
}
