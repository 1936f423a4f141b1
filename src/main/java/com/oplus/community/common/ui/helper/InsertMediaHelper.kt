/*
 * Lets a Fragment attach images and videos from the system photo picker, a custom media picker or
 * the camera, and hands results to callbacks supplied by the caller. registerMedia must run first:
 * it stores the fragment and its activity, decides whether the system picker is used, and
 * registers the matching result launchers. The dialog methods build numbered menu options and show
 * them in a bottom dialog, and launch() sends the chosen option to a launcher;
 * launchImagePickerForSingle skips the dialog. Picker results go through pickMediasCallback, while
 * camera results go through insertImagesToList, which copies each image to a cache file on the IO
 * dispatcher and reports back on the main thread. The pending camera URI lives in a field that
 * saveCaptureImageUri and restoreCaptureImageUri carry through a Bundle.
 */
package com.oplus.community.common.ui.helper

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.MediaResultContracts
import com.dalreren.perftest.MediaUriHelper
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.PickResult
import com.dalreren.perftest.SelectionSpecFactory
import com.dalreren.perftest.SyncState
import com.dalreren.perftest.convertImagesToPickResult
import com.dalreren.perftest.convertOtherToPickResult
import com.dalreren.perftest.convertToPickResultForMedias
import com.dalreren.perftest.isValid
import com.dalreren.perftest.setWindowDimAmount
import com.dalreren.perftest.showToast
import com.dalreren.perftest.showToastMessage
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.model.entity.SelectMediaInfo
import com.oplus.community.resources.R
import com.oplus.microfiche.entity.SelectionSpec
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each show or launch call overwrites the stored callbacks, so one instance serves one pending
 * pick or capture at a time; the latest call's callbacks receive the next result.
 */
class InsertMediaHelper {
    /**
     * Set to the fragment's activity in registerMedia and null before that; the show and launch
     * methods do nothing while it is null.
     */
    private var context: Context? = null
    private var fragment: Fragment? = null

    /**
     * Null means the manifest has not been checked yet; filled on the first camera launch and
     * reused afterwards.
     */
    private var hasCameraPermissionInManifest: Boolean? = null

    /**
     * True only when registerMedia asked for the system picker and the device reports it
     * available. It decides which launchers get registered and whether menus offer types 1-5 or
     * the custom types 6-7.
     */
    var hasPickMediasByAlbumApp = false
        private set

    /**
     * When false, a single image from the system picker is checked and refused if it is a GIF;
     * type 6 of the custom picker also receives it. showPickMediasDialog resets it to true.
     */
    private var isShowGif = true

    /**
     * Set just before the camera launches and cleared once a captured image has been processed;
     * kept across recreation through the Bundle methods.
     */
    var captureImageUriForMemoryLow: Uri? = null
        private set
    /**
     * Holds the success flag of the most recent TakePicture result.
     */
    var hasCaptureImageForMemoryLow = false
        private set

    /**
     * Last result passed to pickMediasCallback, left here for the caller to read later.
     */
    var pickResultForMemoryLow: PickResult? = null
        private set

    /**
     * Every launch goes through ?., so a launcher that registerMedia did not register makes its
     * menu option do nothing.
     */
    private var pickMediasLauncherForCustom: ActivityResultLauncher<SelectionSpec>? = null
    private var pickSingleImageLauncherByAlbumApp: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var pickMultipleImagesLauncherByAlbumApp: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var pickMediasLauncherByAlbumApp: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var pickSingleVideosLauncherByAlbumApp: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var pickMultipleVideosLauncherByAlbumApp: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    private var captureImageLauncherByAlbumApp: ActivityResultLauncher<Uri>? = null
    private var cropImageLauncherByAlbumApp: ActivityResultLauncher<Uri>? = null

    /**
     * Set by the show and launch methods and invoked from the launcher results; a null callback
     * drops the result.
     */
    private var handlePickMediasCallback: ((PickResult) -> Unit)? = null
    private var handleCaptureImageCallback: ((LocalAttachmentInfo?) -> Unit)? = null
    private var handleCropImageCallback: ((Uri?) -> Unit)? = null

    /**
     * With inJustDecodeBounds set, decoding reads only the image size and allocates no pixels;
     * passed to convertToPickResultForMedias for mixed picks.
     */
    private val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }

    /**
     * In albumMediasPair, first.first adds a video row for Mixed on the system picker and
     * first.second picks single (3) or multiple (4) videos. In customMediasPair, first is the GIF
     * flag for type 7, second.first the max selection and second.second the max video value. For
     * example, Mixed with (true to false) to false on the system picker offers types 2, 4 and 8.
     */
    fun showPickMediasDialog(
        pickMediaType: PickMediasSource,
        albumMediasPair: Pair<Pair<Boolean, Boolean>, Boolean> = (false to false) to false,
        customMediasPair: Pair<Boolean, Pair<Int, Int>> = false to (MAX_IMAGE_COUNT to MAX_VIDEO_COUNT),
        handlePickMedias: ((PickResult) -> Unit)? = null,
        handleCaptureImage: ((LocalAttachmentInfo?) -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
    ) {
        // Callbacks are stored before the dialog opens so that any option the user picks reports
        // to them. The GIF flag is reset so an earlier launchImagePickerForSingle(false) does not
        // keep filtering.
        handlePickMediasCallback = handlePickMedias
        handleCaptureImageCallback = handleCaptureImage
        isShowGif = true

        context?.let {
            showDialog(
                context = it,
                selectMediasList = generateSelectMediaInfoList(pickMediaType, albumMediasPair),
                customMediasPair = customMediasPair,
                dismissCallback = dismissCallback,
            )
        }
    }

    /**
     * Offers types 1 and 8 with the system picker, otherwise 6 and 8 with the custom limit set to
     * MIN_IMAGE_COUNT (1).
     */
    fun showPickImageSingleDialog(
        handlePickMedias: ((PickResult) -> Unit)? = null,
        handleCaptureImage: ((LocalAttachmentInfo?) -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
    ) = showPickMediasDialog(
        pickMediaType = PickMediasSource.SingleImage,
        customMediasPair = false to (MIN_IMAGE_COUNT to MAX_VIDEO_COUNT),
        handlePickMedias = handlePickMedias,
        handleCaptureImage = handleCaptureImage,
        dismissCallback = dismissCallback,
    )

    /**
     * Launches type 1 directly when the system picker is in use, otherwise type 6 limited to one
     * image. The label is empty because no menu shows it.
     */
    fun launchImagePickerForSingle(
        isShowGif: Boolean = true,
        handlePickMedias: ((PickResult) -> Unit)? = null,
    ) {
        this.isShowGif = isShowGif
        handlePickMediasCallback = handlePickMedias

        context?.let {
            launch(
                context = it,
                selectMediaInfo = SelectMediaInfo(
                    "",
                    if (hasPickMediasByAlbumApp) 1 else 6,
                ),
                customMediasPair = false to (MIN_IMAGE_COUNT to MAX_VIDEO_COUNT),
            )
        }
    }

    /**
     * Works only if registerMedia was called with hasRegisterCropImageByAlbumApp true; otherwise
     * the callback is stored but never called.
     */
    fun launchCropImageByAlbumApp(
        uri: Uri,
        handleCropImageCallback: ((Uri?) -> Unit)? = null,
    ) {
        this.handleCropImageCallback = handleCropImageCallback
        cropImageLauncherByAlbumApp?.launch(uri)
    }

    private fun registerCaptureImageForAlbumApp(fragment: Fragment) {
        // TakePicture returns true when the camera wrote to the given URI. On false, or with no
        // capture callback, nothing is delivered. On success the image goes through
        // insertImagesToList without a placeholder, so a failed copy reaches the callback as null.
        captureImageLauncherByAlbumApp = fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) {
            hasCaptureImageForMemoryLow = it
            handleCaptureImageCallback?.let { handleCaptureImage ->
                if (it) {
                    captureImageUriForMemoryLow?.let { uri ->
                        insertImagesToList(
                            uriList = mutableListOf(uri),
                            isGenerateEmptyAttachmentInfo = false,
                            addImage = handleCaptureImage,
                        )
                    }
                }
            }
        }
    }

    private fun registerCameraPermission(fragment: Fragment) {
        // When granted, the camera opens at once; when denied, a toast appears and the capture
        // callback is not called.
        cameraPermissionLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    launchCamera()
                } else {
                    context?.let {
                        it.showToast(R.string.nova_community_error_need_permission)
                    }
                }
            }
    }

    private fun registerCropImageForAlbumApp(fragment: Fragment, cropImageType: SyncState?) =
        fragment.registerForActivityResult(MediaResultContracts.CropImageContract(cropImageType)) {
            handleCropImageCallback?.invoke(it)
        }.let { cropImageLauncherByAlbumApp = it }

    /**
     * Every pick path ends here, so the stored result always matches what the callback last
     * received.
     */
    private fun pickMediasCallback(pickResult: PickResult) {
        this.pickResultForMemoryLow = pickResult
        handlePickMediasCallback?.invoke(pickResult)
    }

    private fun registerPickMediasCustom(fragment: Fragment) {
        pickMediasLauncherForCustom =
            fragment.registerForActivityResult(MediaResultContracts.PickMediasContract()) { selectMedias ->
                if (selectMedias == null) return@registerForActivityResult
                pickMediasCallback(selectMedias)
            }
    }

    private fun registerPickMediasForAlbumApp(fragment: Fragment) {
        pickSingleImageLauncherByAlbumApp =
            fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                uri ?: return@registerForActivityResult
                // With GIFs allowed, the URI is accepted without reading its content.
                if (isShowGif) {
                    pickMediasCallback(convertImagesToPickResult(mutableListOf(uri)))
                } else {
                    context?.let { context ->
                        val coroutineScope = fragment.viewLifecycleOwner.lifecycleScope
                        // The GIF check reads the URI, so it runs on IO; the result is handled on
                        // Main because it shows toasts and calls UI callbacks. The view lifecycle
                        // scope cancels the check when the view is destroyed.
                        coroutineScope.launch(Dispatchers.IO) {
                            try {
                                val isAnimated = MediaUriHelper.isGifUri(context, uri)
                                withContext(Dispatchers.Main) {
                                    if (isAnimated) {
                                        // After a GIF is refused, the flag goes back to true, so
                                        // the next pick from this launcher accepts GIFs unless
                                        // launchImagePickerForSingle(false) runs again.
                                        isShowGif = true
                                        context.showToast(R.string.nova_community_not_support_gif_tips)
                                    } else {
                                        pickMediasCallback(convertImagesToPickResult(mutableListOf(uri)))
                                    }
                                }
                            } catch (e: FileNotFoundException) {
                                // A missing file shows the exception message and delivers nothing.
                                CommunityLog.d(TAG, "File not found for uri: $uri", e)
                                withContext(Dispatchers.Main) {
                                    fragment.context?.let { it.showToastMessage(e.message) }
                                }
                            } catch (e: Exception) {
                                // Any other error counts as not a GIF, and the image is delivered.
                                CommunityLog.d(TAG, "Error checking GIF for uri: $uri", e)
                                withContext(Dispatchers.Main) {
                                    pickMediasCallback(convertImagesToPickResult(mutableListOf(uri)))
                                }
                            }
                        }
                    }
                }
            }

        pickMultipleImagesLauncherByAlbumApp =
            fragment.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_IMAGE_COUNT)) {
                if (it.isNotEmpty()) pickMediasCallback(convertImagesToPickResult(it))
            }

        pickSingleVideosLauncherByAlbumApp =
            fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
                it ?: return@registerForActivityResult
                pickMediasCallback(convertOtherToPickResult(mutableListOf(it)))
            }

        pickMultipleVideosLauncherByAlbumApp =
            fragment.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_VIDEO_COUNT)) {
                if (it.isNotEmpty()) pickMediasCallback(convertOtherToPickResult(it))
            }

        pickMediasLauncherByAlbumApp =
            fragment.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_IMAGE_COUNT)) { uriList ->
                if (uriList.isNotEmpty()) {
                    context?.let {
                        convertToPickResultForMedias(
                            uriList = uriList,
                            context = it,
                            coroutineScope = fragment.lifecycleScope,
                            options = options,
                        ) { pickResultForMedias -> pickMediasCallback(pickResultForMedias) }
                    }
                }
            }
    }

    /**
     * Call this early in the fragment's lifecycle, because registerForActivityResult must run
     * before the fragment is started. hasPickMediasByAlbumApp is only a request; cropImageType is
     * passed to the crop contract.
     */
    fun registerMedia(
        fragment: Fragment,
        hasPickMediasByAlbumApp: Boolean = NetworkEnvironment.defaultPickByAlbumApp(),
        hasRegisterCropImageByAlbumApp: Boolean = false,
        cropImageType: SyncState? = null,
    ) {
        this.fragment = fragment
        // The activity may be null if the fragment is not attached, which leaves the helper inert.
        context = fragment.activity

        // The flag becomes true only if the device also has a photo picker; when false is passed,
        // the field keeps its current value.
        if (hasPickMediasByAlbumApp) {
            context?.let {
                this.hasPickMediasByAlbumApp = ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(it)
            }
        }
        if (this.hasPickMediasByAlbumApp) {
            registerPickMediasForAlbumApp(fragment)
        } else {
            registerPickMediasCustom(fragment)
        }

        // Camera and permission launchers are registered in both picker modes, because every menu
        // includes type 8.
        registerCaptureImageForAlbumApp(fragment)
        registerCameraPermission(fragment)

        if (hasRegisterCropImageByAlbumApp) {
            registerCropImageForAlbumApp(fragment, cropImageType)
        }
    }

    // region Insert Media
    private fun compressImage(
        uri: Uri,
        blockWatermark: Boolean,
        keepMotionPhoto: Boolean,
        addImage: ((LocalAttachmentInfo?) -> Unit)? = null,
    ) {
        // Nothing happens, and addImage is never called, when no fragment is registered.
        fragment?.let {
            val coroutineScope = it.lifecycleScope
            // The copy runs on IO in the fragment's lifecycle scope and reports on Main with the
            // saved info, or with null on any failure.
            coroutineScope.launch(Dispatchers.IO) {
                try {
                    val uniqueName = MediaUriHelper.generateUniqueName()
                    // The application context is used for the cache copy, so the work does not
                    // depend on the activity.
                    val application = AppComponent.instance.context
                    val localAttachmentInfo = MediaUriHelper.saveImageToCacheFromUri(
                        application,
                        uri,
                        "imageTemp",
                        uniqueName,
                        blockWatermark = blockWatermark,
                        keepMotionPhoto = keepMotionPhoto,
                    )
                    withContext(Dispatchers.Main) {
                        addImage?.invoke(localAttachmentInfo)
                    }
                } catch (e: FileNotFoundException) {
                    // A missing file also shows its message before reporting null.
                    CommunityLog.d(TAG, "File not found for uri: $uri", e)
                    withContext(Dispatchers.Main) {
                        fragment?.context?.let { context -> context.showToastMessage(e.message) }
                        addImage?.invoke(null)
                    }
                } catch (e: Exception) {
                    CommunityLog.d(TAG, "Error saving image from uri: $uri", e)
                    withContext(Dispatchers.Main) {
                        addImage?.invoke(null)
                    }
                }
            }
        }
    }

    /**
     * Handles at most MAX_IMAGE_COUNT URIs, so 12 inputs mean only the first 9 are copied. Each
     * copy runs in its own coroutine, so addImage runs once per URI but not necessarily in list
     * order.
     */
    fun insertImagesToList(
        uriList: List<Uri>?,
        blockWatermark: Boolean = false,
        keepMotionPhoto: Boolean = false,
        isGenerateEmptyAttachmentInfo: Boolean = true,
        addImage: ((LocalAttachmentInfo?) -> Unit)? = null,
    ) {
        // A null or empty list returns at once without calling addImage.
        if (uriList.isNullOrEmpty()) return

        val count = minOf(uriList.size, MAX_IMAGE_COUNT)
        for (index in 0 until count) {
            val uri = uriList[index]
            compressImage(
                uri = uri,
                blockWatermark = blockWatermark,
                keepMotionPhoto = keepMotionPhoto,
            ) { localAttachmentInfo ->
                val result = localAttachmentInfo
                    ?: if (isGenerateEmptyAttachmentInfo) {
                        // A failed copy yields a placeholder holding the original URI (or null if
                        // it is not valid) and zero numeric fields, or null when placeholders are
                        // turned off.
                        LocalAttachmentInfo.create(
                            null,
                            null,
                            if (uri.isValid()) uri else null,
                            0,
                            0,
                        )
                    } else {
                        null
                    }
                addImage?.invoke(result)

                // The captured URI is cleared after every completion, so with several URIs it is
                // gone once the first one finishes.
                captureImageUriForMemoryLow = null
            }
        }
    }

    /**
     * The comment panel's form: images go in as the plain (not rich-editor) path prepares them,
     * without placeholders for the ones that fail.
     */
    @Suppress("UNUSED_PARAMETER")
    fun insertImagesToList(
        uriList: List<Uri>?,
        isFromRichEditor: Boolean,
        isHideTip: Boolean,
        addImage: ((LocalAttachmentInfo?) -> Unit)? = null,
    ) = insertImagesToList(uriList, isGenerateEmptyAttachmentInfo = false, addImage = addImage)

    /**
     * Accepts pasted or dropped PNG, GIF, JPEG and WebP content. Items carrying a URI are consumed
     * here, and the rest are returned so the EditText handles them itself.
     */
    fun setOnReceiveContentListener(editText: EditText, block: (LocalAttachmentInfo) -> Unit) {
        val mimeTypes = arrayOf("image/png", "image/gif", "image/jpeg", "image/webp")
        ViewCompat.setOnReceiveContentListener(editText, mimeTypes) { _, payload ->
            val (uriContentPayload, remaining) = payload.partition { it.uri != null }
            // When no item has a URI, the first half of the partition is null and the call returns
            // at once.
            insertImageFromClipData(uriContentPayload, block)
            remaining
        }
    }

    fun removeReceiveContentListener(editText: EditText) {
        // Passing null types and a null listener removes the receiver from the view.
        ViewCompat.setOnReceiveContentListener(editText, null, null)
    }

    /**
     * Copies each item in clip order on IO. Only successful copies reach block, so failures are
     * logged and skipped with no null or placeholder.
     */
    private fun insertImageFromClipData(uriContent: ContentInfoCompat?, block: (LocalAttachmentInfo) -> Unit) {
        uriContent ?: return
        val clip = uriContent.clip
        fragment?.let {
            val coroutineScope = it.lifecycleScope
            coroutineScope.launch(Dispatchers.IO) {
                for (i in 0 until clip.itemCount) {
                    val uri = clip.getItemAt(i).uri
                    if (uri.scheme != ContentResolver.SCHEME_CONTENT) continue
                    try {
                        val application = AppComponent.instance.context
                        val uniqueName = MediaUriHelper.generateUniqueName()
                        val localAttachmentInfo = MediaUriHelper.saveImageToCacheFromUri(
                            application,
                            uri,
                            "imageTemp",
                            uniqueName,
                        )
                        withContext(Dispatchers.Main) {
                            localAttachmentInfo?.let(block)
                        }
                    } catch (e: FileNotFoundException) {
                        CommunityLog.d(TAG, "File not found for uri: $uri", e)
                    } catch (e: Exception) {
                        CommunityLog.d(TAG, "Error saving image from uri: $uri", e)
                    }
                }
            }
        }
    }
    // endregion

    // region Launch and DataSource
    private fun getImageUri(): Uri {
        // Creates a jpg cache file under imageTemp and exposes it through FileProvider. The
        // authority is packageName plus ".fileProvider", which must match a provider declared in
        // the manifest or getUriForFile throws.
        val runtimeContext = AppComponent.instance.context
        val imageFile = MediaUriHelper.getCacheFile(
            runtimeContext,
            "jpg",
            "imageTemp",
            MediaUriHelper.generateUniqueName(),
        )
        return FileProvider.getUriForFile(
            runtimeContext,
            runtimeContext.packageName + ".fileProvider",
            imageFile,
        )
    }

    private fun launchCamera() {
        captureImageLauncherByAlbumApp?.let {
            // The URI is stored before launching so the TakePicture result and saveCaptureImageUri
            // can find it.
            it.launch(getImageUri().also { uri -> captureImageUriForMemoryLow = uri })
        }
    }

    /**
     * An app that declares CAMERA must hold it before sending an image-capture intent, while an
     * app that does not declare it needs no grant; the camera option checks this first.
     */
    private fun hasCameraPermissionDeclaredInManifest(context: Context): Boolean {
        // The answer is cached per helper, and a failed package lookup is cached as false.
        hasCameraPermissionInManifest?.let { return it }
        return try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_PERMISSIONS,
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_PERMISSIONS,
                )
            }
            val permissions = packageInfo.requestedPermissions
            val declared = permissions?.contains(Manifest.permission.CAMERA) == true
            hasCameraPermissionInManifest = declared
            declared
        } catch (e: Exception) {
            hasCameraPermissionInManifest = false
            false
        }
    }

    // Dispatches a menu option by its type: 1-5 use the system photo picker, 6-7 the custom picker, 8 the camera.
    private fun launch(
        context: Context,
        selectMediaInfo: SelectMediaInfo,
        customMediasPair: Pair<Boolean, Pair<Int, Int>>,
    ) {
        // Any exception from launching is logged and swallowed, so the option simply does nothing.
        try {
            when (selectMediaInfo.type) {
                1 -> {
                    pickSingleImageLauncherByAlbumApp?.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                    )
                }

                2 -> {
                    pickMultipleImagesLauncherByAlbumApp?.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                    )
                }

                3 -> {
                    pickSingleVideosLauncherByAlbumApp?.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
                    )
                }

                4 -> {
                    pickMultipleVideosLauncherByAlbumApp?.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
                    )
                }

                5 -> {
                    pickMediasLauncherByAlbumApp?.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo),
                    )
                }

                // Type 6 takes its GIF flag from the field, while type 7 takes it from
                // customMediasPair.first; both take their max selection from
                // customMediasPair.second.first.
                6 -> {
                    pickMediasLauncherForCustom?.launch(
                        SelectionSpecFactory.forImages(
                            context = context,
                            maxSelectable = customMediasPair.second.first,
                            isShowGif = isShowGif,
                        ),
                    )
                }

                7 -> {
                    pickMediasLauncherForCustom?.launch(
                        SelectionSpecFactory.forMedias(
                            context = context,
                            maxSelectable = customMediasPair.second.first,
                            maxVideoSize = customMediasPair.second.second,
                            isShowGif = customMediasPair.first,
                        ),
                    )
                }

                8 -> {
                    // Without a fragment the camera option does nothing.
                    fragment?.let {
                        if (hasCameraPermissionDeclaredInManifest(context)) {
                            // Declared and granted opens the camera; declared but not granted asks
                            // first, and the permission callback opens the camera; not declared
                            // opens it directly.
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CAMERA,
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                launchCamera()
                            } else {
                                cameraPermissionLauncher?.launch(Manifest.permission.CAMERA)
                            }
                        } else {
                            launchCamera()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CommunityLog.d(TAG, "launch error.", e)
        }
    }

    /**
     * Saving from the host's instance state keeps a pending capture URI across recreation; without
     * it the camera result would find no URI and deliver nothing.
     */
    fun saveCaptureImageUri(bundle: Bundle) {
        captureImageUriForMemoryLow?.let {
            bundle.putString("key_publish_capture_image_uri", it.toString())
        }
    }

    /**
     * Restores the URI under the same key; a missing key leaves the field unchanged.
     */
    fun restoreCaptureImageUri(bundle: Bundle) {
        bundle.getString("key_publish_capture_image_uri")?.let {
            captureImageUriForMemoryLow = it.toUri()
        }
    }

    /**
     * Shows one row per option, and the tapped row's index picks the matching SelectMediaInfo.
     * Cancel does nothing extra; dismissCallback runs on every dismissal, including after a row is
     * chosen.
     */
    private fun showDialog(
        context: Context,
        selectMediasList: List<SelectMediaInfo>,
        customMediasPair: Pair<Boolean, Pair<Int, Int>> = false to (MAX_IMAGE_COUNT to MAX_VIDEO_COUNT),
        dismissCallback: (() -> Unit)? = null,
    ) {
        // The themed wrapper applies the community day/night theme to the bottom dialog.
        COUIAlertDialogBuilder(
            ContextThemeWrapper(context, R.style.Theme_Community_DayNight),
            com.support.dialog.R.style.COUIAlertDialog_BottomAssignment,
        ).setAdapter(CustomMediaAdapter(context, selectMediasList)) { _, which ->
            launch(context, selectMediasList[which], customMediasPair)
        }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .create()
            .apply {
                setOnDismissListener {
                    dismissCallback?.invoke()
                }
            }
            .also { alertDialog ->
                setWindowDimAmount(context, alertDialog.window)
            }.show()
    }

    /**
     * albumMediasPair is read only for Mixed on the system picker; the custom lists ignore it.
     */
    private fun generateSelectMediaInfoList(
        pickMediaType: PickMediasSource,
        albumMediasPair: Pair<Pair<Boolean, Boolean>, Boolean>,
    ) = when (pickMediaType) {
        PickMediasSource.SingleImage -> {
            if (hasPickMediasByAlbumApp) generatePickImageListForAlbumApp() else generatePickImagesListCustom()
        }

        PickMediasSource.MultipleImages -> {
            if (hasPickMediasByAlbumApp) generatePickImagesListForAlbumApp() else generatePickImagesListCustom()
        }

        PickMediasSource.Mixed -> {
            if (hasPickMediasByAlbumApp) {
                generatePickMediasHybridListForAlbumApp(albumMediasPair.first)
            } else {
                generatePickMediasHybridListCustom()
            }
        }
    }

    /**
     * System picker, several images: gallery photos (2) then camera (8).
     */
    private fun generatePickImagesListForAlbumApp() = mutableListOf<SelectMediaInfo>().apply {
        add(generateSelectMediaInfo(R.string.pick_media_option_gallery_photos, 2))
        add(generateSelectMediaInfo(R.string.pick_image_option_camera, 8))
    }

    /**
     * Photos (2) come first; pickVideoParamsPair.first adds a video row, which is single (3) when
     * second is true and multiple (4) otherwise; camera (8) is last.
     */
    private fun generatePickMediasHybridListForAlbumApp(
        pickVideoParamsPair: Pair<Boolean, Boolean>,
    ) = mutableListOf<SelectMediaInfo>()
        .apply {
            add(generateSelectMediaInfo(R.string.pick_media_option_gallery_photos, 2))
            if (pickVideoParamsPair.first) {
                if (pickVideoParamsPair.second) {
                    add(
                        generateSelectMediaInfo(
                            R.string.pick_media_option_gallery_videos,
                            3,
                        ),
                    )
                } else {
                    add(
                        generateSelectMediaInfo(
                            R.string.pick_media_option_gallery_videos,
                            4,
                        ),
                    )
                }
            }
            add(generateSelectMediaInfo(R.string.pick_image_option_camera, 8))
        }

    /**
     * System picker, single image: gallery (1) then camera (8).
     */
    private fun generatePickImageListForAlbumApp() = mutableListOf<SelectMediaInfo>().apply {
        add(generateSelectMediaInfo(R.string.pick_image_option_gallery, 1))
        add(generateSelectMediaInfo(R.string.pick_image_option_camera, 8))
    }

    /**
     * hasPickVideo selects the combined image-and-video picker (5); otherwise images only (2).
     */
    private fun generatePickMediasListForAlbumApp(hasPickVideo: Boolean) = mutableListOf<SelectMediaInfo>().apply {
        add(
            generateSelectMediaInfo(
                R.string.pick_media_option_gallery,
                if (hasPickVideo) 5 else 2,
            ),
        )
        add(generateSelectMediaInfo(R.string.pick_image_option_camera, 8))
    }

    /**
     * The label is resolved from the application context when the list is built.
     */
    private fun generateSelectMediaInfo(@StringRes resId: Int, type: Int) =
        SelectMediaInfo(AppComponent.instance.context.getString(resId), type)

    /**
     * The custom picker serves both single and multiple images with type 6; the selection limit
     * comes from customMediasPair.
     */
    private fun generatePickImagesListCustom() = mutableListOf<SelectMediaInfo>().apply {
        add(generateSelectMediaInfo(R.string.pick_image_option_gallery, 6))
        add(generateSelectMediaInfo(R.string.pick_image_option_camera, 8))
    }

    /**
     * The custom mixed picker (7) takes its limits and GIF flag from customMediasPair.
     */
    private fun generatePickMediasHybridListCustom() = mutableListOf<SelectMediaInfo>().apply {
        add(generateSelectMediaInfo(R.string.pick_media_option_gallery, 7))
        add(generateSelectMediaInfo(R.string.pick_image_option_camera, 8))
    }

    // endregion

    companion object {
        private const val TAG = "InsertMediaHelper"
        /**
         * Caps the system multi-image pickers and insertImagesToList, and is the default custom
         * selection limit.
         */
        const val MAX_IMAGE_COUNT = 9
        /**
         * Caps the multi-video picker and is the default max video value for custom type 7.
         */
        const val MAX_VIDEO_COUNT = 5
        const val MIN_IMAGE_COUNT = 1
        const val MIN_VIDEO_COUNT = 1
        const val MAX_VIDEO_LINK_COUNT = 5
    }
}
