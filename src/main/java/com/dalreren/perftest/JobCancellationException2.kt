package com.dalreren.perftest

import java.util.concurrent.CancellationException

/**
 * 作业取消异常.
 * This exception indicates that the job was cancelled.
 * 此异常表示作业已取消。
 */
public class JobCancellationException2(
    message: String,
    @JvmField
    @Transient
    public val job: MotionPhotoLoader?,
) : CancellationException(message){

    constructor(message: String) : this(message, null)
}
