package com.dalreren.perftest

/**
 * Declaration order sets each ordinal, so reordering changes ordinal values and comparisons.
 */
enum class PostStatus {
    //状态为待审核
    REPORT_AUDITING,

    //状态为发布成功
    POST_SUCCESS,

    //状态为他人删除
    OTHERS_DELETED,

    //状态为自己删除
    SELF_DELETED,

    //状态为审核未通过
    FAILED_AUDIT,

    //状态为审核中未发布
    POST_AUDITING
}
