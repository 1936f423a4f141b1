package com.google.firebase.messaging

/**
 * Stand-in for Firebase Cloud Messaging's push message (a device service): its data payload.
 */
class RemoteMessage(val data: Map<String, String>)
