/*
 * Maps the integer notification codes to named constants and to the string label used for
 * analytics, with lookups that give null or an empty label for codes not listed.
 */
package com.dalreren.perftest

enum class NotificationType(val type: Int) {
    Comment(1) {
        override val label: String
            get() = "Comment"
    },
    Reply(2) {
        override val label: String
            get() = "Reply"
    },
    TagInThread(3) {
        override val label: String
            get() = "TagInThread"
    },
    /**
     * Codes are not in declaration order, so lookups go by the type value and never by ordinal.
     */
    Like(7) {
        override val label: String
            get() = "Like"
    },
    ArticleLiked(4) {
        override val label: String
            get() = "ArticleLiked"
    },
    CommentLiked(5) {
        override val label: String
            get() = "CommentLiked"
    },
    Followed(10) {
        override val label: String
            get() = "Follow"
    },
    ReplyLiked(11) {
        override val label: String
            get() = "ReplyLiked"
    },
    TagInComment(12) {
        override val label: String
            get() = "TagInComment"
    },
    TagInReply(13) {
        override val label: String
            get() = "TagInReply"
    },
    Normal(20) {
        override val label: String
            get() = "normal"
    },
    /**
     * Normal, COMMENTS and AT share the label "normal", so actionName cannot tell these three
     * apart.
     */
    COMMENTS(21) {
        override val label: String
            get() = "normal"
    },
    AT(22) {
        override val label: String
            get() = "normal"
    };

    abstract val label: String

    companion object {
        /**
         * Linear search over all entries; codes such as 6, 8 or 9 have no entry and give null.
         */
        fun fromType(type: Int): NotificationType? {
            return NotificationType.entries.find { it.type == type }
        }

        /**
         * The label analytics logs for [type]; empty for an unknown code.
         */
        fun actionName(type: Int): String = fromType(type)?.label ?: ""
    }
}
