package com.dalreren.perftest

import com.github.penfeizhou.animation.loader.AssetStreamLoader

/** A file in the app's assets as an animated-image source (APNG4Android's asset loader). */
typealias AssetFile = AssetStreamLoader
