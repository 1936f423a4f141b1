package com.dalreren.perftest

import com.google.android.material.resources.TextAppearance

/** The text appearance of a drawn tag (its size can be changed); the same as material's [TextAppearance]. */
typealias TagTextAppearance = TextAppearance
