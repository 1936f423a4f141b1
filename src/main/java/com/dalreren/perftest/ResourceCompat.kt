package com.dalreren.perftest

import androidx.appcompat.content.res.AppCompatResources

/**
 * The name the tips popups give [AppCompatResources] (`getDrawable(context, resId)`).
 */
typealias ResourceCompat = AppCompatResources
