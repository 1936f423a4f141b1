/*
 * Shared ResumeToken, exposed to Java as a plain static field via @JvmField.
 */
package com.dalreren.perftest

@JvmField
val resumeToken = ResumeToken("RESUME_TOKEN")
