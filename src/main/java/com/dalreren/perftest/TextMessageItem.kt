package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

/**
 * A chat row of text, on the side of its sender [userInfo].
 */
class TextMessageItem(data: MessageData, userInfo: UserInfo, dateFormats: DateFormats) :
    MessageItem(if (userInfo.isCurrentUser()) MessageUiType.MINE_TEXT else MessageUiType.OTHER_TEXT, data, userInfo, dateFormats)

/**
 * A chat row of an image the signed-in user sends or sent.
 */
class MediaMessageItem(data: MessageData, userInfo: UserInfo, dateFormats: DateFormats) :
    MessageItem(MessageUiType.MINE_IMG, data, userInfo, dateFormats)
