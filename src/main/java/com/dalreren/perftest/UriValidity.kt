package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import java.io.InputStream

/** Whether the uri names something: not empty and with a scheme. */
fun Uri.isValid(): Boolean = this != Uri.EMPTY && !scheme.isNullOrEmpty()

/** The content behind [uri] (content, file or resource uri), or null when the resolver has none. */
fun Context.openUriStream(uri: Uri): InputStream? = contentResolver.openInputStream(uri)
