package com.dalreren.perftest

import com.github.penfeizhou.animation.webp.WebPDrawable

/**
 * An animated WebP read from a stream source (APNG4Android's awebp drawable): the emoticon and
 * sticker drawables use it below API 28, where AnimatedImageDrawable is missing.
 */
typealias StreamImageSource = WebPDrawable
