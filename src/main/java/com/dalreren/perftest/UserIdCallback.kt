/*
 * A single-method callback that receives a user id as a Long.
 */
package com.dalreren.perftest

interface UserIdCallback {
    fun onUserId(userId: Long)
}
