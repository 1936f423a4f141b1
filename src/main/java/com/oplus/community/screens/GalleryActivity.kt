/*
 * Shows a swipeable gallery of image and live-photo attachments passed in the launching intent,
 * one ViewPager2 page per item. beforeInitView reads the extras and creates the permission helper
 * and insets controller, then afterInitView builds the adapter and wires the page callback and
 * buttons. imageList is the one list read by the page callback and the save, show-original and
 * delete handlers, and the adapter receives it as initialItems. Bits in features turn on the
 * delete menu (1), the show-original button (2) and the save button (4). Tapping a page toggles
 * the status bar and overlay, and playback is driven through the current page's view holder.
 */
package com.oplus.community.screens

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalreren.perftest.ActivityImageGalleryBinding
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppComponent
import androidx.activity.SystemBarStyle
import com.dalreren.perftest.GalleryAdapter
import com.dalreren.perftest.ImageViewHolder
import com.dalreren.perftest.InsetsController
import com.dalreren.perftest.InsetsControllers
import com.dalreren.perftest.MediaSavePermissionHelper
import com.dalreren.perftest.toPhotoItems
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.dalreren.perftest.PhotoItem
import com.dalreren.perftest.SystemInsets
import com.dalreren.perftest.setupToolbar
import com.dalreren.perftest.wrapWithEnglishLocale
import com.oplus.community.bus.LiveDataBus

class GalleryActivity : GalleryActivityHiltBase() {

    override fun getLayoutId() = R.layout.activity_image_gallery

    override val statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    override val navigationBarStyle =
        SystemBarStyle.dark(AppComponent.instance.context.resources.getColor(com.oplus.community.resources.R.color.black_75))

    /**
     * Assigned first in setupContent, before its early returns, so handlers, onStop and deletion
     * can reach it even when there are no images.
     */
    private lateinit var binding: ActivityImageGalleryBinding

    private lateinit var windowInsetsController: InsetsController
    private lateinit var mediaSavePermissionHelper: MediaSavePermissionHelper

    private var transitionNamePrefix: String? = null
    /**
     * Zero-based page to open first, from the "image_Index" extra; the title shows it plus one.
     */
    private var imageIndex = 0
    private var expandCount = 0
    /**
     * Bitmask tested by hasFeature; with NO_FEATURES every optional control stays off.
     */
    private var features = NO_FEATURES
    /**
     * True when the selected page holds a live photo; together with isChromeVisible it decides
     * whether the play button shows.
     */
    private var isVideo: Boolean = false
    private var imageList: ArrayList<PhotoItem>? = null
    /**
     * Whether the status bar and overlay are shown; toggleFullscreen flips it.
     */
    private var isChromeVisible = true

    /**
     * Set only after binding is assigned and the list is non-empty, so onDestroy reaches binding
     * only when a pager adapter was attached.
     */
    private var adapter: GalleryAdapter? = null

    /**
     * Extras are read here, before the view is built, because setupContent depends on imageList
     * and imageIndex; the save permission is requested up front.
     */
    override fun beforeInitView() {
        readIntentExtras()
        initMediaSavePermissionHelper()

        windowInsetsController = InsetsControllers.getInsetsController(window, window.decorView).apply {
            setSystemBarsBehavior(2)
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        setupToolbar(this, R.id.toolbar)
        setupContent()
    }

    private fun setupContent() {
        binding = mBinding as ActivityImageGalleryBinding
        // A missing extra leaves imageList null, and an empty list has nothing to page; in both
        // cases the pager gets no adapter and no listeners are set.
        val currentList = imageList ?: return
        if (currentList.isEmpty()) return

        // The title is 1-based: opening at imageIndex 2 of 5 images shows 3 and 5 in the progress
        // string.
        setTitle(getString(com.oplus.community.resources.R.string.nova_community_rate_of_progress, imageIndex + 1, currentList.size))

        val galleryAdapter = GalleryAdapter(
            coroutineScope = lifecycleScope,
            transitionNamePrefix = transitionNamePrefix.toString(),
            initialItems = currentList,
            onImageClick = ::onImageClick,
        )
        binding.viewPager.adapter = galleryAdapter
        adapter = galleryAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Each page change recomputes the play flag, the show-original button, the play button
            // and the title for the new item, then calls setCurrentPlayback on its holder.
            // currentList is the same list object as imageList, so its size already reflects
            // deletions.
            override fun onPageSelected(position: Int) {
                val uiModel = imageList?.getOrNull(position)
                isVideo = uiModel?.attachment?.isLivePhoto() ?: false
                updateFullImageVisibility(uiModel)
                updateControlsVisibility()
                setTitle(getString(com.oplus.community.resources.R.string.nova_community_rate_of_progress, position + 1, currentList.size))
                Analytics.logEvent("logEventThreadPicsSlide", "position" to (position + 1).toString())
                setCurrentPlayback(true)
            }
        })
        // Jumps to the starting page without a scroll animation.
        binding.viewPager.setCurrentItem(imageIndex, false)
        binding.saveToAlbum.setOnClickListener(::onSaveToAlbumClick)
        binding.showFullImage.setOnClickListener(::onShowOriginalClick)
        binding.playButton.setOnClickListener(::onPlayClick)
        // Features 6 holds bits 2 and 4 and shows the save button; features 1 hides it.
        binding.saveToAlbum.visibility = if (hasFeature(4)) View.VISIBLE else View.GONE
    }

    private fun onImageClick(view: View) {
        toggleFullscreen()
    }

    private fun onSaveToAlbumClick(view: View) {
        val position = binding.viewPager.currentItem
        imageList?.getOrNull(position)?.let { item ->
            val downloadUrl = if (item.showOriginal?.get() == true) {
                item.attachment.url
            } else {
                item.attachment.getImageUrl(0, 0)
            }
            mediaSavePermissionHelper.showWithDefaults(downloadUrl)
        }
        // Logged even when no item exists at the current position.
        Analytics.logEvent("logEventThreadPicDownload", "position" to (position + 1).toString())
    }

    private fun onShowOriginalClick(view: View) {
        val position = binding.viewPager.currentItem
        imageList?.getOrNull(position)?.run {
            // Marks the item as showing its original, so updateFullImageVisibility keeps the
            // button hidden when this page is selected again; the button is hidden here because
            // the page callback does not rerun for the current page.
            showOriginal?.set(true)
        }
        view.visibility = View.GONE
        Analytics.logEvent("logEventThreadPicOriginal", "position" to (position + 1).toString())
    }

    private fun onPlayClick(view: View) {
        setCurrentPlayback(true)
    }

    /**
     * ViewPager2 holds its pages in a RecyclerView at child 0; the current page's holder is looked
     * up there, and if that page is not laid out or is not an ImageViewHolder nothing happens.
     * true goes through togglePlayback, false through pauseVideo.
     */
    private fun setCurrentPlayback(playWhenReady: Boolean) {
        val pos = binding.viewPager.currentItem
        if (pos != -1) {
            val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
            (recyclerView?.findViewHolderForAdapterPosition(pos) as? ImageViewHolder)?.let { holder ->
                if (playWhenReady) {
                    holder.togglePlayback()
                } else {
                    holder.pauseVideo()
                }
            }
        }
    }

    /**
     * Shows only when bit 2 is set, an item exists, its showOriginal is explicitly false (a null
     * flag hides it) and its attachment has a distinct medium url.
     */
    private fun updateFullImageVisibility(uiModel: PhotoItem?) {
        val isShowVisibility = hasFeature(2) &&
            (uiModel != null) &&
            (uiModel.showOriginal?.get() == false) &&
            uiModel.attachment.hasDistinctMediumUrl()
        binding.showFullImage.visibility = if (isShowVisibility) View.VISIBLE else View.GONE
    }

    private fun updateControlsVisibility() {
        // INVISIBLE rather than GONE keeps the button's layout space, so hiding it does not shift
        // other views.
        binding.playButton.visibility = if (isChromeVisible && isVideo) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns true even when bit 1 is off, in which case the gallery menu is not inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        if (hasFeature(1)) {
            menuInflater.inflate(com.oplus.community.common.ui.R.menu.menu_gallery, menu)
        }
        return true
    }

    /**
     * Up navigation goes through the back dispatcher so it acts like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == com.oplus.community.common.ui.R.id.delete) {
            deleteCurrentImage()
            Analytics.logEvent("logEventPublishNewThreads", "thread_category" to "Moment")
            return true
        }
        // Items other than delete fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Pauses the current page's video whenever the activity stops.
        setCurrentPlayback(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the adapter recycles the pages, which releases their players.
        adapter?.let { binding.viewPager.adapter = null }
    }

    private fun hideOverlay() {
        binding.overlay.visibility = View.INVISIBLE
    }

    private fun showOverlay() {
        binding.overlay.visibility = View.VISIBLE
    }

    /**
     * The overlay turns INVISIBLE only after its fade to 0 ends and turns VISIBLE before its fade
     * to 1 starts, so both fades can be seen. The flag flips after the animations start, and
     * updateControlsVisibility reads the new value, so the play button follows the chrome.
     */
    private fun toggleFullscreen() {
        if (isChromeVisible) {
            windowInsetsController.hide(SystemInsets.Type.statusBars())
            binding.overlay.animate().alpha(0f)
                .setDuration(283)
                .withEndAction {
                    hideOverlay()
                }.start()
        } else {
            windowInsetsController.show(SystemInsets.Type.statusBars())
            binding.overlay.animate()
                .alpha(1f)
                .setDuration(283)
                .withStartAction {
                    showOverlay()
                }.start()
        }
        isChromeVisible = !isChromeVisible
        updateControlsVisibility()
    }

    private fun deleteCurrentImage() {
        imageList?.let { list ->
            val position = binding.viewPager.currentItem
            val target = list[position]
            // The attachment is posted on the "delete_image" bus before the item leaves the local
            // list.
            LiveDataBus.getLiveData("delete_image").postValue(target.attachment)
            list.removeAt(position)
            binding.viewPager.adapter?.notifyItemRemoved(position)

            // With 5 items and deletion at index 1, the list drops to 4 and the title reads 2 of
            // 4, the item that moved into that slot; deleting index 4 gives min(5, 4) = 4 of 4.
            val newPosition = minOf(position + 1, list.size)
            setTitle(getString(com.oplus.community.resources.R.string.nova_community_rate_of_progress, newPosition, list.size))

            if (list.isEmpty()) {
                finish()
            }
        }
    }

    /**
     * Entries of "image_list" that are not AttachmentInfoDTO are dropped before conversion; when
     * the extra is absent imageList stays null.
     */
    private fun readIntentExtras() {
        transitionNamePrefix = intent.getStringExtra("transition_name_prefix")
        imageIndex = intent.getIntExtra("image_Index", 0)
        expandCount = intent.getIntExtra("expand_count", 0)
        features = intent.getIntExtra("features", NO_FEATURES)

        @Suppress("DEPRECATION")
        val attachments = intent.getParcelableArrayListExtra<Parcelable>("image_list")
        if (attachments != null) {
            imageList = attachments.filterIsInstance<AttachmentInfoDTO>().toPhotoItems()
        }
    }

    /**
     * True only when every bit of targetFeature is set; features 5 passes hasFeature(1) and
     * hasFeature(4) but fails hasFeature(2).
     */
    private fun hasFeature(targetFeature: Int): Boolean {
        return (features and targetFeature) == targetFeature
    }

    private fun initMediaSavePermissionHelper() {
        mediaSavePermissionHelper = MediaSavePermissionHelper(this)
        mediaSavePermissionHelper.requestPermissionWithDefaults()
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before super so resources, including the title strings,
        // resolve with an English locale.
        super.attachBaseContext(wrapWithEnglishLocale(newBase))
    }

    companion object {
        private const val NO_FEATURES = 0
    }
}
