package com.dalreren.perftest

import android.view.GestureDetector

/**
 * The name panels give the platform [GestureDetector]: built with a context and the panel's
 * [GestureCallbacks], it turns the touches passed to `onTouchEvent` into those callbacks.
 */
typealias PanelGestureDetector = GestureDetector
