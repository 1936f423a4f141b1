/*
 * Compresses a video by building a media item, an export transformer and optional resize effects
 * from the options, and exports it; it also reads the source's metadata before that. A task first
 * loads its VideoInfo on the IO dispatcher and publishes it; executeTask then runs the export on
 * the Default dispatcher and marks the task complete or failed. Integer.MIN_VALUE is shared as the
 * "not set" value by the options builder and by every check that turns options into encoder
 * settings or effects.
 */
package com.dalreren.perftest

import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.media3.effect.p1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The optional predicate gets each task's VideoInfo and the task, and is handed unchanged to
 * BaseTaskRunner.
 */
abstract class VideoCompressor(predicate: ((VideoCompressor.VideoInfo, CompressionTask<VideoCompressor.VideoOptions, VideoCompressor.VideoInfo, VideoCompressor.VideoOptions.Builder>) -> Boolean)? = null) : BaseTaskRunner<VideoCompressor.VideoOptions, VideoCompressor.VideoInfo, VideoCompressor.VideoOptions.Builder>(predicate) {

    // ------ compress video ------

    private fun buildTransformer(options: VideoOptions): Transformer {
        val codecRegistry = CodecRegistry
        // The output always uses H.264 video and AAC audio; only the bitrate depends on the
        // options.
        return Transformer.TransformerBuilder(codecRegistry.codecFactory)
            .apply {
                // video
                setVideoMimeType("video/avc")
                // audio
                setAudioMimeType("audio/mp4a-latm")
                // An encoder config is added only when a bitrate was set; for example,
                // setBitrate(2_000_000) gives an encoder at that rate, while the default leaves
                // the codec factory's own choice.
                if (options.bitrate != Integer.MIN_VALUE) {
                    val encoderSettings = EncoderSettings.Builder().setBitrate(options.bitrate).build()
                    setVideoEncoderConfig(
                        VideoEncoderConfig.Builder(codecRegistry.codecFactory)
                            .setEncoderSettings(encoderSettings)
                            .build()
                    )
                }
                setDurationLimitMs(-9223372036854775807L)
            }
            .build()
    }

    private fun buildEffects(options: VideoOptions): List<Effect>? {
        // Both sides set gives width-and-height effects, height alone gives a height-only resize,
        // and a width without a height falls through to null, so no effects are applied.
        return if (options.outWidth != Int.MIN_VALUE && options.outHeight != Int.MIN_VALUE) {
            listOf(
                p1.l(options.outWidth, options.outHeight),
                ResizeEffect.createForWidthAndHeight(
                    options.outWidth,
                    options.outHeight,
                    2
                )
            )
        } else if (options.outHeight != Int.MIN_VALUE) {
            listOf(
                p1.l(10000, options.outHeight),
                ResizeEffect.createForHeight(options.outHeight)
            )
        } else {
            null
        }
    }

    override suspend fun executeTask(
        task: CompressionTask<VideoOptions, VideoInfo, VideoOptions.Builder>,
        options: VideoOptions
    ): Result<Unit> = runCatching<Unit> {
        // Export runs on the Default dispatcher, and any exception in it is caught by runCatching
        // and sent to onFailure.
        withContext(Dispatchers.Default) {
            val mediaItem = MediaItem.MediaItemBuilder(MediaUri.fromUri(task.source)).apply {
                // A frame rate is set only if it differs from the MIN_VALUE default, so an unset
                // rate keeps the source's rate.
                if (options.frameRate != Integer.MIN_VALUE) {
                    setFrameRate(options.frameRate)
                }
                if (options.deleteAudio) {
                    setRemoveAudio(true)
                }
                // When buildEffects returns null, no sequence is set and the item is exported
                // without resizing.
                buildEffects(options)?.let { effects ->
                    setSequence(EditedMediaItemSequence(listOf(), effects))
                }
            }.build()

            // This coroutine's scope is passed along, so the progress observation is bound to this
            // export's context.
            observeExportProgress(buildTransformer(options), this, mediaItem, task)
        }
        // Completed only after the export has run; a failed export reaches fail() instead.
        task.complete()
    }.onFailure {
        // The error is logged and then passed to the task, so callers see failure through the
        // task, not only through the returned Result.
        Logger.d("MC-VideoCompressor", "Execute task error.", it)
        task.fail(it)
    }

    data class VideoOptions(
        val outWidth: Int,
        val outHeight: Int,
        val bitrate: Int,
        val frameRate: Int,
        val deleteAudio: Boolean,
    ) : BaseOptions() {

        class Builder : BaseOptions.OptionsBuilderBase<VideoOptions>() {
            /**
             * The resolution is held as a mutable object so initResolution can fill in width and
             * height in place.
             */
            private val resolution: Resolution = Resolution()
            private var bitrate: Int = Integer.MIN_VALUE
            private var frameRate: Int = Integer.MIN_VALUE
            private var deleteAudio = false

            /**
             * Each call runs on the same Resolution, so later calls overwrite only the fields they
             * set.
             */
            fun initResolution(initResolution: Resolution.() -> Unit) {
                resolution.initResolution()
            }

            fun setBitrate(bitrate: Int) {
                this.bitrate = bitrate
            }

            fun setFrameRate(frameRate: Int) {
                this.frameRate = frameRate
            }

            // keep default val 'Integer.MIN_VALUE'
            data class Resolution(
                var width: Int = Integer.MIN_VALUE, var height: Int = Integer.MIN_VALUE
            )

            /**
             * Unset fields are copied as MIN_VALUE, which buildTransformer and buildEffects read
             * as "leave unchanged".
             */
            override fun build(): VideoOptions = VideoOptions(
                outWidth = resolution.width,
                outHeight = resolution.height,
                bitrate = bitrate,
                frameRate = frameRate,
                deleteAudio = deleteAudio
            )
        }
    }

    // ------ retriever video ------

    data class VideoInfo(
        val length: Long,
        val date: String?,
        override val mimeType: String?,
        val title: String?,
        val duration: Long,
        val hasAudio: Boolean,
        val videoWidth: Int,
        val videoHeight: Int,
        val videoRotation: Int,
        val bitrate: Int,
        val frameRate: Float,
    ) : BaseInfo()

    class VideoTask internal constructor(
        source: Uri, optionsBuilder: VideoOptions.Builder.(currentVideoInfo: VideoInfo?) -> Unit
    ) : CompressionTask<VideoOptions, VideoInfo, VideoOptions.Builder>(source, optionsBuilder) {

        /**
         * Each call returns a new builder with every value at its default.
         */
        override fun createBuilder() = VideoOptions.Builder()

        // does work on the background thread
        override suspend fun loadMediaInfo(): VideoInfo? = withContext(Dispatchers.IO) {
            // A new retriever is used for each load and released in finally, whether or not
            // reading succeeded.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(AppComponentHolder.appComponent.applicationContext, source)
                // The info is published only when reading succeeds; any exception is logged and
                // gives null instead.
                toMediaInfo(retriever, source).also {
                    publishMediaInfo(it)
                }
            } catch (e: Exception) {
                Logger.d("MC-VideoCompressor", "Retriever media metadata error.", e)
                null
            } finally {
                // Errors from release are ignored so they cannot replace the result or the null.
                runCatching { retriever.release() }
            }
        }
    }

    /**
     * Open so a subclass can return a different task type for the same source and options lambda.
     */
    open fun createTask(
        source: Uri,
        optionsBuilder: VideoOptions.Builder.(currentVideoInfo: VideoInfo?) -> Unit,
    ): CompressionTask<VideoOptions, VideoInfo, VideoOptions.Builder> =
        VideoTask(source, optionsBuilder)

    private companion object
}
