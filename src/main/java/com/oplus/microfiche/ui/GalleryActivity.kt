/*
 * Hosts a media picker that puts the album fragment in a container on first creation and replaces
 * it with a preview fragment on the back stack when an item is clicked. GalleryViewModel events
 * are routed to handlers in the companion, which deliver a pick result and finish, open previews,
 * reset state through the permission requester, or launch the camera into a newly inserted gallery
 * entry. The album list is observed only once the permission requester reports ready. Temporary
 * files are cleaned on destroy unless state was saved since the last onStart.
 */
package com.oplus.microfiche.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.dalreren.perftest.AlbumItem
import com.dalreren.perftest.AlbumPickerFragment
import com.dalreren.perftest.CompatUtils
import com.dalreren.perftest.EventObserver
import com.dalreren.perftest.GalleryViewModel
import com.dalreren.perftest.MediaClickEvent
import com.dalreren.perftest.MediaTypes.MediaKind
import com.dalreren.perftest.MotionPhotoClickEvent
import com.dalreren.perftest.GalleryPermissionRequester
import com.dalreren.perftest.PickResult
import com.dalreren.perftest.PreviewFragment
import com.dalreren.perftest.onBackStackPopped
import androidx.core.content.ContextCompat
import com.dalreren.perftest.TempFileCleaner
import com.dalreren.perftest.ToastHelper
import com.dalreren.perftest.insertImageToGallery
import com.oplus.microfiche.R
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.microfiche.internal.entity.MediaItem

internal class GalleryActivity : BaseActivity() {
    /**
     * viewModels keeps this ViewModel across configuration changes, so its flags and selection
     * outlive a single activity instance.
     */
    private val viewModel by viewModels<GalleryViewModel>()

    private lateinit var fragmentContainer: View

    /**
     * This is the gallery entry created for the current capture; onCameraResult either returns it
     * or deletes it.
     */
    private var cameraUri: Uri? = null

    private lateinit var mediaPersimmonHelper: GalleryPermissionRequester

    /**
     * This flag decides whether onDestroy deletes temporary files; a destroy that follows a state
     * save, as in a configuration change, keeps them.
     */
    private var cleanupOnDestroy = true

    /**
     * The launcher is registered as a field initializer, before the activity is started, as the
     * activity result API requires.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
            onCameraResult(this, success)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        fragmentContainer = findViewById(R.id.fragment_container)

        // The requester is created first because its ready callback calls observeMediaList;
        // start() runs only after the view model is restored and every event observer is attached.
        initMediaHelper()
        restoreViewModelState(savedInstanceState)
        addGalleryFragment(savedInstanceState)
        observePickResult()
        observeCameraRequests()
        observeClickEvents()
        observeMediaRefresh()
        startMediaHelper()

        supportFragmentManager.addOnBackStackChangedListener(
            object : FragmentManager.OnBackStackChangedListener {
                override fun onBackStackChanged() {
                    // Unused
                }

                // On a pop, PreviewFragment gets onBackStackPopped, except in night mode, where
                // the early return skips it for every fragment.
                override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
                    if (pop) {
                        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            return
                        }
                        if (fragment is PreviewFragment) {
                            fragment.onBackStackPopped()
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (cleanupOnDestroy) {
            TempFileCleaner.clean()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reset to true on the next start, so only a save not followed by a restart disables cleanup.
        cleanupOnDestroy = false
        // The selection saved here is read back by restoreViewModelState on recreation.
        viewModel.selectionTracker.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Re-arming here means a state save followed by a return to the foreground still cleans on
        // a later destroy.
        cleanupOnDestroy = true
        syncMediaPermission()
    }

    private fun syncMediaPermission() {
        // The empty state shows only on API 34+ when partial selected-media access is granted but
        // neither full image nor full video access; for example, a full image grant on 34 gives
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.showEmptyState.value = true
        } else {
            viewModel.showEmptyState.value = false
        }
    }

    private fun restoreViewModelState(savedInstanceState: Bundle?) {
        // Init the viewModel only once
        if (!viewModel.isEnabled) {
            viewModel.isEnabled = true
            viewModel.isSuppressed =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        savedInstanceState?.let {
            viewModel.selectionTracker.restoreState(it)
        }
    }

    private fun addGalleryFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores existing fragments itself, so adding only on
        // a fresh start avoids a second album fragment.
        savedInstanceState?.let { return }

        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            replace(R.id.fragment_container, AlbumPickerFragment::class.java, null, TAG_GALLERY_FRAGMENT)
        }.commit()
    }

    private fun initMediaHelper() {
        mediaPersimmonHelper = GalleryPermissionRequester(this)
        // The ready callback starts album observation and re-syncs the permission-based empty
        // state.
        mediaPersimmonHelper.setOnReadyCallback { onMediaHelperReady(this) }
        mediaPersimmonHelper.requestIfNeeded()
    }

    private fun startMediaHelper() {
        mediaPersimmonHelper.start()
    }

    private fun observeMediaList() {
        // Each album list update is pushed back into the view model's album selection.
        viewModel.albums.observe(this) { onMediaListChanged(this, it) }
    }

    private fun observePickResult() {
        viewModel.resultMediaEvent.observe(this, EventObserver<PickResult> { onPickResultChanged(this, it) })
    }

    private fun observeClickEvents() {
        viewModel.mediaClickEvent.observe(this, EventObserver<MediaClickEvent> { onPreviewClick(this, it) })
        viewModel.mediaViewHolderEvent.observe(this, EventObserver<MotionPhotoClickEvent> { onMotionPreviewClick(this, it) })
    }

    private fun observeMediaRefresh() {
        viewModel.submitEvent.observe(this, EventObserver<Unit> { onRefreshRequested(this, it) })
    }

    private fun observeCameraRequests() {
        // dismissEvent is the trigger that launches the camera.
        viewModel.dismissEvent.observe(this, EventObserver<Unit> { launchCamera(this, it) })
    }

    private fun deliverPickResult(pickResult: PickResult) {
        // An empty result finishes with RESULT_CANCELED; otherwise the result is packed into an
        // Intent and returned with RESULT_OK.
        if (pickResult.resultMedia.isEmpty()) {
            ToastHelper.finishWithResult(this, Activity.RESULT_CANCELED)
        } else {
            val data = pickResult.toIntent(Intent())
            ToastHelper.finishWithResult(this, Activity.RESULT_OK, data)
        }
    }

    private fun openPreview(clickEvent: MediaClickEvent) {
        showPreviewFragment(clickEvent.media, clickEvent.mediaType, false)
    }

    private fun openMotionPhotoPreview(clickEvent: MotionPhotoClickEvent) {
        showPreviewFragment(clickEvent.media, MediaKind.IMAGE, true)
    }

    private fun showPreviewFragment(media: MediaItem?, mediaType: MediaKind?, isFromMotionPhotoTab: Boolean) {
        // Adding to the back stack lets back navigation pop the preview and return to the album
        // fragment.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(
                R.id.fragment_container,
                PreviewFragment::class.java,
                Bundle().apply {
                    // These bundle keys carry the preview arguments; the media type is put only
                    // when non-null.
                    putBoolean("extra_is_from_live_photo_tab", isFromMotionPhotoTab)
                    putParcelable("com.oplus.microfiche.extra.SELECTION_SPEC", viewModel.selectionSpec)
                    mediaType?.let { putSerializable("extra_preview_media_type", mediaType) }
                    putParcelable("extra_preview_media", media)
                },
                "fragment_preview_media"
            )
            addToBackStack(BACK_STACK_NAME_GALLERY)
        }
    }

    private companion object {
        /**
         * The handlers take the activity explicitly and reach its private members from the
         * companion.
         */
        private fun onMediaHelperReady(activity: GalleryActivity) {
            activity.observeMediaList()
            activity.syncMediaPermission()
        }

        private fun onMediaListChanged(activity: GalleryActivity, it: List<AlbumItem>?) {
            activity.viewModel.updateAlbumSelection(it!!)
        }

        private fun onPickResultChanged(activity: GalleryActivity, it: PickResult) {
            activity.deliverPickResult(it)
        }

        private fun onPreviewClick(activity: GalleryActivity, it: MediaClickEvent) {
            // With a single media type, a click returns the media directly instead of opening a
            // preview.
            if (activity.viewModel.isSingleMediaType) {
                activity.viewModel.postMediaResult(it.media)
            } else {
                activity.openPreview(it)
            }
        }

        private fun onMotionPreviewClick(activity: GalleryActivity, it: MotionPhotoClickEvent) {
            // Motion photos are previewed as IMAGE with the motion-photo tab flag set.
            if (activity.viewModel.isSingleMediaType) {
                activity.viewModel.postMediaResult(it.media)
            } else {
                activity.openMotionPhotoPreview(it)
            }
        }

        private fun onRefreshRequested(activity: GalleryActivity, it: Unit) {
            activity.mediaPersimmonHelper.resetViewModel()
        }

        private fun launchCamera(activity: GalleryActivity, it: Unit) {
            // cameraUri is overwritten even when the insert fails, so a null here leaves nothing
            // for onCameraResult to return or delete.
            val uri = insertImageToGallery(activity)
            activity.cameraUri = uri
            if (uri != null) {
                activity.cameraLauncher.launch(uri)
            } else {
                ToastHelper.showToast(activity, R.string.nova_community_open_camera_failed)
            }
        }

        @SuppressLint("NewApi")
        private fun onCameraResult(activity: GalleryActivity, success: Boolean) {
            val uri = activity.cameraUri
            // A successful capture is delivered as a one-item image result, which finishes the
            // activity.
            if (success && uri != null) {
                activity.deliverPickResult(
                    PickResult(false, listOf(ResultMedia(uri, MediaKind.IMAGE)))
                )
            } else {
                // On cancel or failure the inserted entry is deleted; API 30+ uses the
                // Bundle-taking delete, older versions use the selection-args overload.
                if (uri != null) {
                    if (CompatUtils.isAtLeastR()) {
                        activity.contentResolver.delete(uri, null)
                    } else {
                        activity.contentResolver.delete(uri, null, null)
                    }
                }
            }
        }
    }
}

private const val TAG_GALLERY_FRAGMENT: String = "tag_gallery_fragment"
private const val BACK_STACK_NAME_GALLERY: String = "back_stack_state_gallery"
