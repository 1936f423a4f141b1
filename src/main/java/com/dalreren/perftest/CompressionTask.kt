/*
 * Base for a suspending media task, typed by its options, media info and options-builder types.
 * Subclasses implement execute and initOptionsBuilder. They call publishMediaInfo, reportProgress,
 * complete, cancel or fail, which record state and forward the event to the optional listener. Set
 * an output path with withOutputPath before mediaOutputPath is read.
 */
package com.dalreren.perftest

import android.net.Uri

abstract class CompressionTask<O : BaseOptions, I : BaseInfo, Builder : BaseOptions.OptionsBuilderBase<out O>>(
    val source : Uri, val optionsBuilder : Builder.(I) -> Unit
)
{
    private companion object

    var mediaInfo : I? = null
     private set

    private var outputPath : String? = null

    private var completed = false
    private var cancelled = false
    private var failed = false

    /**
     * Throws IllegalStateException until withOutputPath has stored a path.
     */
    val mediaOutputPath : String get() = outputPath
        ?: throw IllegalStateException("Media output path is null, did you forget to call writeTo(...) somewhere?")

    /**
     * Every event has an empty default body, so implementers override only the events they need.
     */
    interface Listener<O : BaseOptions, I :BaseInfo , Builder : BaseOptions.OptionsBuilderBase<out O>> {
        fun onMediaInfo(mediaInfo : I){

        }
        fun onProgress(newProgress: Float){
        }
        fun onComplete(task : CompressionTask<O, I, Builder>){
        }
        fun onCancel(){
        }
        fun onError(cause : Throwable){
        }
    }

    abstract fun initOptionsBuilder() : Builder

    /**
     * While this is null, events update state but notify no one; replacing it affects later events
     * only.
     */
    private var callback :Listener<O, I,Builder>? = null

    fun setCallback(callback : Listener<O, I, Builder>?){
        this.callback = callback
    }


    abstract suspend fun execute() : I

    fun cancel(){
        cancelled = true
        callback?.onCancel()
    }


    fun fail(cause : Throwable){
        failed = true;
        callback?.onError(cause)
    }


    fun publishMediaInfo(mediaInfo : I){
        this.mediaInfo = mediaInfo
        callback?.onMediaInfo(mediaInfo)
    }


    fun complete(){
        completed = true;
        callback?.onComplete(this)
    }


    fun reportProgress(progress: Float){
        callback?.onProgress(progress)
    }

    fun withOutputPath(outPath : String) : CompressionTask<O, I, Builder>{
        outputPath = outPath
        return this;
    }

}
