package com.dalreren.perftest

import android.net.Uri

/** Whether the uri names something: not empty and with a scheme. */
fun Uri.isValid(): Boolean = this != Uri.EMPTY && !scheme.isNullOrEmpty()
