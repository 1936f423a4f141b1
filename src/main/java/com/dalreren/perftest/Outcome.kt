/*
 * Each variant fixes success, and only Success is true; Failure keeps its error private.
 */
package com.dalreren.perftest

/** 操作结果：成功、失败（附带错误信息）或取消。 */
sealed class Outcome(val success: Boolean) {
    object Success : Outcome(true)
    class Failure(private val error: String) : Outcome(false)
    object Cancelled : Outcome(false)
}
