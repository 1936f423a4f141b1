package com.oplus.community.common.entity

/**
 * The kinds of content a user can report or block, with the code the server knows each by.
 *
 * @property value The server's code of the kind (also read as [type] and [typeId]).
 */
enum class ContentType(val value: Int) {
    Article(1),
    Comment(2),
    Reply(3),
    User(4),
    ChatMessage(5);

    val type: Int
        get() = value

    val typeId: Int
        get() = value
}
