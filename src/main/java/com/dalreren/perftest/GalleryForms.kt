package com.dalreren.perftest

import android.content.Context
import android.os.Build
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import android.widget.CompoundButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.map
import com.oplus.microfiche.R
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.MediaItem
import java.io.File

/** The media picker's names for its view models, entities, transitions and widgets. */
typealias GalleryViewModel = SelectionViewModel
typealias PreviewViewModel = MediaPickerViewModel
typealias AlbumItem = com.oplus.microfiche.internal.entity.AlbumItem
typealias AlbumMediaSource = MediaPager
typealias MediaGridFragment = MediaGalleryFragment
typealias SlideTransition = com.google.android.material.transition.MaterialSharedAxis
typealias SharedAxisTransition = com.google.android.material.transition.MaterialSharedAxis
typealias CheckableView = CheckableWithNotify
typealias SmartStore<K> = SelectionStoreImpl<K>
typealias VideoPlayer = LivePlayer
typealias RequestPermissionContract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission

/**
 * Makes the gallery's view models, which take the app's context and their saved state (the
 * selection spec among the screen's arguments); others as the default factory does.
 */
object GalleryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        runCatching { modelClass.getConstructor(Context::class.java, SavedStateHandle::class.java) }.getOrNull()
            ?.newInstance(AppComponent.instance.context, extras.createSavedStateHandle())
            ?: SavedStateViewModelFactory().create(modelClass, extras)
}

/** The gallery's pages: their view models come from [GalleryViewModelFactory]. */
abstract class BaseFragment3 : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = GalleryViewModelFactory
}

/** The gallery's access to the device's pictures and videos. */
class GalleryPermissionRequester(activity: FragmentActivity) : BasePermissionRequester(activity) {
    override fun getPermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun setOnReadyCallback(onReady: () -> Unit) = setOnPermissionGranted(onReady)

    /** Registers the request launchers (before the activity starts). */
    fun start() = initLaunchers(
        null, activity.getString(com.oplus.community.resources.R.string.nova_community_error_need_permission),
        com.oplus.community.resources.R.string.nova_community_permission_read_rationale,
    )
}

/** The kinds of media as the gallery's filters name them. */
object MediaOptions {
    typealias MediaKind = MediaTypes.MediaKind
}

/** A tap on a grid cell: the medium, the kind of the tab it was in and its cell. */
data class MediaClickEvent(val media: MediaItem, val mediaType: MediaTypes.MediaKind?, val viewHolder: MediaItemViewHolder)

/** The media of the chosen album, for all kinds or one (the tabs and the preview). */
class MediaPager(private val source: LiveData<List<MediaItem>?>) {
    private val byKind = HashMap<MediaTypes.MediaKind, LiveData<List<MediaItem>?>>()

    fun itemsFor(kind: MediaTypes.MediaKind?): LiveData<List<MediaItem>?> =
        if (kind == null) source else byKind.getOrPut(kind) { source.map { list -> list?.filter { it.kind == kind } } }

    fun mediaItemsFor(kind: MediaTypes.MediaKind?) = itemsFor(kind)
}

val SelectionViewModel.mediaPager: MediaPager get() = albumMediaSource
val MediaPickerViewModel.mediaSource: MediaPager get() = mediaPager
val AlbumItem.albumId: String? get() = bucketId
fun AlbumItem.id(): String? = bucketId
fun MediaItem.kind(): MediaTypes.MediaKind = kind

/** The big image view's loader, whose [Callback] hears how a picture loads. */
object ImageLoader {
    interface Callback : com.github.piasy.biv.loader.ImageLoader.Callback
}

fun PlayerHolder.setPlayer(livePlayer: LivePlayer?) {
    player = livePlayer
}

/** The grid's spacing: [space] px below each cell. */
fun SpacingItemDecoration(space: Int) = SpacingItemDecoration(space, 0)

fun String.toUri(): Uri? = Uri.parse(this)

object CoverParamHelper {
    fun setStatusBarColor2(activity: androidx.appcompat.app.AppCompatActivity, color: Int) = activity.setStatusBarColor2(color)
    fun setLightStatusBar(activity: android.app.Activity, isLight: Boolean) = activity.setLightStatusBar(isLight)
}

/** Leaving the preview gives the gallery its bar colours back. */
fun PreviewFragment.onBackStackPopped() = updateStatusBar()

fun ImageView.loadUri(uri: Uri?) {
    Glide.with(this).load(uri).centerCrop().into(this)
}

fun ImageView.loadImage(uri: Uri, centerCrop: Boolean) {
    Glide.with(this).load(uri).apply { if (centerCrop) centerCrop() }.into(this)
}

fun ImageView.loadUrl(url: String) = loadImage(url)

fun toResultMedia(item: MediaItem) = ResultMedia(item.uri, item.kind, item.path)

/** Done with a selection: the picked media go back to the screen that opened the gallery. */
fun SelectionViewModel.postSelectionResult() = postMediaResult(null)

fun maxCountFor(spec: SelectionSpec, kind: MediaTypes.MediaKind?) = spec.maxCountFor(kind)

fun canSelect(store: SelectionStoreImpl<MediaItem>, spec: SelectionSpec, item: MediaItem?) = store.canSelect(spec, item)

fun CheckableWithNotify.setChecked(checked: Boolean, notify: Boolean) = setCheckedWithNotify(checked, notify)

/** The done button's title: "Done" alone, or with the count picked of the most allowed. */
object TitleFormatter {
    fun formatTitle(context: Context, count: Int, maxCount: Int): String =
        if (count == 0) context.getString(R.string.gallery_done) else context.getString(R.string.gallery_done_count, count, maxCount)
}

fun formatSelectedCount(context: Context, count: Int, maxCount: Int) = TitleFormatter.formatTitle(context, count, maxCount)

object ViewUtils {
    fun runWhenLaidOut(view: View, action: () -> Unit) = view.doOnLayout { action() }
}

/** Keeps a screen drawn edge to edge clear of the system bars. */
object InsetsHelper {
    fun apply(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        insets
    }
}

object CompatUtils {
    fun isAtLeastR() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * A cell's check box: checking picks the medium while the spec allows one more (else the
     * limit's message shows and the box stays clear); clearing drops it.
     */
    fun createCheckListener(context: Context, viewModel: SelectionViewModel, item: MediaItem): (CompoundButton, Boolean) -> Unit =
        { button, checked ->
            val store = viewModel.selectionTracker
            if (!checked || store.canSelect(viewModel.selectionSpec, item)) {
                store.toggle(item, checked)
            } else {
                (button as? CheckableWithNotify)?.setCheckedWithNotify(false, false)
                viewModel.validateMediaSelection(context, item.kind)
            }
        }
}

object FileUtils {
    fun existingFile(path: String?): File? = path?.let(::File)?.takeIf { it.exists() }
}

/** The gallery's temporary files: the videos cut out of motion photos for the preview. */
object TempFileCleaner {
    fun clean() {
        File(AppComponent.instance.context.cacheDir, "motion_photo").listFiles()?.forEach { it.delete() }
    }
}

object PlatformCheck {
    fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}

/** Starts a motion photo's video once its player is prepared. */
class PlayerPrepareListener(private val player: LivePlayer, private val onPrepared: (LivePlayer) -> Unit) : PlaybackCallback {
    override fun onPrepared() = onPrepared(player)
    override fun onComplete() = Unit
    override fun onError(errorCode: Int) = Unit
}

suspend fun setDataSourceFromItem(player: LivePlayer, context: Context, item: MediaItem) = player.setDataSource(context, item)

fun MotionPhotoViewHolder.canPlay() = isMotionPhotoVisible()
fun MotionPhotoViewHolder.startPlayback() = togglePlayback()
fun MotionPhotoViewHolder.stopPlayback() = pausePlayback()
