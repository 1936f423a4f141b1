/*
 * Message row of type OTHER_IMG that opens its attachment in a gallery when bound to a view. Two
 * such rows compare equal by their message data.
 */
package com.dalreren.perftest

import android.view.View

import com.oplus.community.common.entity.UserInfo

class OtherMediaMessageItem(
    data: MessageData,
    userInfo: UserInfo,
    dateFormats: DateFormats,
) : MessageItem(MessageUiType.OTHER_IMG, data, userInfo, dateFormats) {
    override fun bindView(view: View) {
        // Does nothing when getAttachmentInfo returns null; otherwise it passes the attachment as
        // a one-element list.
        getAttachmentInfo(data)?.run {
            GalleryNavigator.openGallery(view.context, view, listOf(this), null, "Social_Details", 0, 6)
        }
    }

    override fun equals(other: Any?): Boolean =
        if (other is OtherMediaMessageItem) {
            other.data == data
        } else {
            super.equals(other)
        }

    override fun hashCode(): Int = uiType.hashCode() + data.hashCode()
}
