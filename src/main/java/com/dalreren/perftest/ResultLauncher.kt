package com.dalreren.perftest

import androidx.activity.result.ActivityResultLauncher

/**
 * A registered activity-result request, as the permission requesters name it.
 */
typealias ResultLauncher<I> = ActivityResultLauncher<I>
