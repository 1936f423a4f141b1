/*
 * Serializable record of a process id and its UUID string.
 */
package com.dalreren.perftest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.google.firebase.sessions.ProcessData")
internal data class ProcessData(val pid: Int, val uuid: String)
