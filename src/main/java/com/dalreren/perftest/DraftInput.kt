package com.dalreren.perftest

/**
 * [AttachmentActionListener] under the name the comment actions keep it: the input that takes the
 * draft's attachments.
 */
typealias DraftInput = AttachmentActionListener
