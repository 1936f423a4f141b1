/*
 * Callback for attachment actions: uploading an attachment (isUploadAgain marks a retry) and
 * removing one.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

interface AttachmentActionListener {

   fun onAttachmentUpload(isUploadAgain: Boolean, attachment: AttachmentUiModel)

   fun onAttachmentRemove(attachmentUiModel: AttachmentUiModel)

}
