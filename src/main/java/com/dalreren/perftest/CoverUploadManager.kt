package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

/**
 * Starts and stops attachment uploads through the app's session (presign, upload, register);
 * [CoverAttachmentObserver] follows their progress and results.
 */
class CoverUploadManager(
    private val session: SessionProvider = AppComponent.instance.globalPresenter,
) {

    fun upload(attachmentUiModel: AttachmentUiModel) {
        session.uploadAttachment(attachmentUiModel)
    }

    fun cancelAll() {
        session.cancelAllUploads()
    }
}
