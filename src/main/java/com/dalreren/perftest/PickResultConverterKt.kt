/*
 * Turns lists of picked uris into PickResult objects, each built with false as its first argument.
 * Two forms tag every uri as image or as other media without reading it. The third reads each uri
 * on the IO dispatcher, sorts it by its decoded MIME type and hands the result back on the main
 * dispatcher. The JvmName functions only forward to these.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.oplus.microfiche.entity.ResultMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 将选择的图片uri转换成PickResult对象
 */
fun List<Uri>.convertImagesToPickResult(): PickResult {
    val resultList = mapTo(mutableListOf()) {
        ResultMediaFactory.createImageMedia(it)
    }
    return PickResult(false, resultList)
}

/**
 * 解码每个uri得到mime类型，区分图片与其他媒体，并在主线程回调结果
 */
fun List<Uri>.convertToPickResultForMedias(
    context: Context,
    coroutineScope: CoroutineScope,
    options: BitmapFactory.Options,
    result: ((PickResult) -> Unit)?
) {
    coroutineScope.launch(DispatcherProvider.io()) {
        val resultList = mutableListOf<ResultMedia>()
        this@convertToPickResultForMedias.forEach {
            try {
                val uri = it
                // The type is reset for each uri so that a type found for the previous one cannot
                // carry over. If the stream cannot be opened, it stays null and the uri counts as
                // other media.
                options.outMimeType = null
                context.openUriStream(it)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }

                // This is a substring test, so image/png counts as an image, while a null type
                // falls to the other branch.
                if (options.outMimeType?.contains("image") == true) {
                    resultList.add(
                        ResultMediaFactory.createImageMedia(
                            uri
                        )
                    )
                } else {
                    resultList.add(
                        ResultMediaFactory.createOtherMedia(
                            uri
                        )
                    )
                }
            } catch (e: Exception) {
                // A uri that throws is left out entirely, so the list can be shorter than the
                // input; the remaining uris keep their order.
                CommunityLog.d("", null, e)
            }
        }
        withContext(DispatcherProvider.main()) {
            // When result is null, the uris are still read but nothing is delivered.
            result?.invoke(PickResult(false, resultList))
        }
    }
}

/**
 * 将暂不支持的类型uri转成PickResult对象
 */
fun List<Uri>.convertOtherToPickResult(): PickResult {
    val resultList = mapTo(mutableListOf()) {
        ResultMediaFactory.createOtherMedia(it)
    }
    return PickResult(false, resultList)
}

/** The forms the media helper calls these in, with the uris as the first argument. */
@JvmName("imagesToPickResult")
fun convertImagesToPickResult(uriList: List<Uri>): PickResult = uriList.convertImagesToPickResult()

@JvmName("otherToPickResult")
fun convertOtherToPickResult(uriList: List<Uri>): PickResult = uriList.convertOtherToPickResult()

@JvmName("mediasToPickResult")
fun convertToPickResultForMedias(
    uriList: List<Uri>,
    context: Context,
    coroutineScope: CoroutineScope,
    options: BitmapFactory.Options,
    result: ((PickResult) -> Unit)?,
) = uriList.convertToPickResultForMedias(context, coroutineScope, options, result)
