package com.dalreren.perftest

import com.bumptech.glide.load.DataSource as GlideDataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/** Glide's target of a given size that the caller fills. */
typealias ImageTarget<T> = CustomTarget<T>

/** Glide's transition into a loaded resource. */
typealias ImageTransition<R> = Transition<R>

/** Glide's listener of a request's outcome. */
typealias ImageTranscoder<R> = RequestListener<R>

/** Where Glide got a resource from (memory, disk, remote). */
typealias DataSource = GlideDataSource

/** Glide's failure of a load. */
typealias LoadException = GlideException

/** Glide's target of a request. */
typealias Target2<R> = Target<R>
