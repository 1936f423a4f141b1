package com.dalreren.perftest

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.drawToBitmap
import androidx.lifecycle.LiveData
import androidx.palette.graphics.Palette
import com.oplus.community.wallpaper.ui.entity.Watermark
import com.oplus.community.wallpaper.ui.view.WatermarkImageView
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.Continuation

/**
 * The names and call forms the wallpaper screens use for things that stand elsewhere under
 * another name or form.
 */
typealias ColorHelper = ToolbarStyler
typealias ImageSticker = ImageStickerInput
typealias ImageStickerSource = ImageStickerDecoder
typealias FileUriHelper = androidx.core.content.FileProvider

/** The design screen's form of [ToolbarStyler.tintToolbar]. */
fun ToolbarStyler.applyTint(toolbar: Toolbar, color: Int) = tintToolbar(toolbar, color)

/** The design screen's form of [ToolbarStyler.luminance]. */
fun ToolbarStyler.brightness(color: Int): Double = luminance(color)

/** The palette builder of a bitmap, as the wallpaper screens chain it: `from(b).build().region(..).generate()`. */
fun Palette.Builder.build(): Palette.Builder = this
fun Palette.Builder.builder(): Palette.Builder = this
fun Palette.Builder.region(left: Int, top: Int, right: Int, bottom: Int): Palette.Builder = setRegion(left, top, right, bottom)

/** The design screen's forms of the watermark view's members. */
fun WatermarkImageView.setOnTopBarsUpdate(update: (Boolean?, Boolean?) -> Unit) { onTopBarsUpdate = update }
fun WatermarkImageView.setImageUri(scope: CoroutineScope, uri: Uri?, isMotionPhoto: Boolean) = setImageURI(scope, uri, isMotionPhoto)
fun WatermarkImageView.pauseVideo() = pauseMotionPhoto()
fun WatermarkImageView.toggleVideoPlayback() = playMotionPhoto()

/** The design screen's forms of its view model's data. */
fun WallpaperDesignViewModel.getPhotoItem() = photoItemLiveData
fun WallpaperDesignViewModel.getWatermarkSelections(): LiveData<List<Pair<Watermark, Boolean>>> = watermarkSelections
@Suppress("UNCHECKED_CAST")
fun WallpaperDesignViewModel.getMakingResultLiveData() = makingResultLiveData as LiveData<OneShotEvent<Result<*>>>
fun WallpaperDesignViewModel.getFolded() = foldedLiveData

/** The design screen reads the decoder's answer as a property. */
val AndroidOliveDecode.isMotionPhoto: Boolean get() = isMotionPhoto()

/** The motion photo layers as the wallpaper screens name them. */
val MotionPhotoLayers.imageSource: ImageAttachment get() = image
val MotionPhotoLayers.attachment: ImageAttachment get() = image
val ImageAttachment.drawable: Drawable? get() = (view as? ImageView)?.drawable

/** The player's forms the wallpaper screens call. */
fun LivePlayer.addListener(callback: PlaybackCallback) = addCallback(callback)
fun LivePlayer.removeListener(callback: PlaybackCallback) = removeCallback(callback)
fun LivePlayer.isPlaying(): Boolean = isPlaying
fun LivePlayer.replay() { stop(); play() }

/** The wallpaper cache folder, in the generators' form. */
fun getWallpaperDirectory(context: Context): File = context.wallpaperDirectory

/** Downloads [url] through the wallpaper service. */
suspend fun MediaSource.download(url: String) = downloadFile3(url)

/** Runs [block], which hands its result to the continuation it is given, and waits for it. */
suspend fun <T> executeBlocking(block: (Continuation<T>) -> Unit): T = suspendCancellableCoroutine { block(it) }

/** The watermark view's forms: the watermark's height on a picture, an image by its address, a snapshot of a view. */
fun watermarkHeight(watermark: Watermark, imageWidth: Int, imageHeight: Int): Int = watermark.watermarkHeight(imageWidth, imageHeight)
fun ImageView.loadImageSource(url: String?) = loadImage(url)
fun android.view.View.captureBitmap(): android.graphics.Bitmap = drawToBitmap()

/** The result page's form of sharing: the wallpaper's address under [title]. */
fun ShareDataHelper.share(title: String?, url: String?) = share(title, null, url, false)

/** Opens the editor on [extras] (what [MotionPhotoArgs.create] makes). */
fun LoginNavigator.openPostEditor(context: Context, extras: android.os.Bundle) =
    RouteBuilder.build("publish/article").apply { extras().putAll(extras) }.navigate(context)
