/*
 * Shows a full-screen pager of media items, a strip of selected-item thumbnails, and a toolbar
 * action that posts the selection result. The fragment-scoped previewViewModel holds the current
 * media, and the activity-scoped selectionViewModel holds the selection and album data. Paging
 * sets the current media. Its observer then updates the checkbox, binding, thumbnail highlight and
 * motion-photo button, while playback starts only on the visible page. readArguments needs
 * pagerAdapter, so onCreateView creates the adapters before calling it. The binding and adapters
 * belong to the view, so every callback null-checks them because onDestroyView clears them.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.community.resources.R as CommunityR
import com.oplus.microfiche.R
import com.oplus.microfiche.internal.entity.AlbumItem
import com.oplus.microfiche.internal.entity.MediaItem
import com.oplus.microfiche.internal.widget.MediaCheckBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewFragment : BaseFragment3(), Toolbar.OnMenuItemClickListener {
    private var binding: PreviewBinding? = null
    private var doneMenuItem: MenuItem? = null
    private var pagerAdapter: PreviewPagerAdapter? = null
    private var thumbnailAdapter: MediaThumbnailAdapter? = null
    private var selectionStore: SelectionStoreImpl<MediaItem>? = null
    private var mediaType: MediaFilter.MediaKind? = null
    /**
     * When true, neither readArguments nor observeSelectedMedia gives the pager a list.
     */
    private var isFromLivePhotoTab = false
    /**
     * Captured only in day mode and otherwise left at 0, which updateStatusBar treats as a signal
     * to use white.
     */
    private var statusBarColorBackup = 0
    /**
     * Set only in day mode; onCreateView reuses it for the bottom bar under the same condition.
     */
    private var neutralColor = 0

    /**
     * previewViewModel lives with this fragment, while selectionViewModel is shared with
     * everything else in the same activity.
     */
    private val previewViewModel: PreviewViewModel by viewModels()
    private val selectionViewModel: SelectionViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = requireContext()
        // Masks uiMode down to its night bits. Only outside night mode are the bars recolored and
        // the earlier status bar color saved; in night mode the window colors are left unchanged.
        if (context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
            neutralColor = requireContext().getResources().getColor(CommunityR.color.Neutral_140)
            statusBarColorBackup = requireActivity().getWindow().getStatusBarColor()
            setActivityColors(neutralColor, false)
            requireActivity().getWindow().setNavigationBarColor(neutralColor)
        }
        super.onCreate(savedInstanceState)
        // The typed getSerializable overload exists from API 33. Older releases use the untyped
        // one with a safe cast, so a value of another type becomes null.
        mediaType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("extra_preview_media_type", MediaFilter.MediaKind::class.java)
        } else {
            arguments?.getSerializable("extra_preview_media_type") as? MediaFilter.MediaKind
        }
        isFromLivePhotoTab = arguments?.getBoolean("extra_is_from_live_photo_tab", false) ?: false
        val enter: SharedAxisTransition = SharedAxisTransition(2, true)
        enter.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        this.enterTransition = enter
        val returnTransition: SharedAxisTransition = SharedAxisTransition(2, false)
        returnTransition.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        this.returnTransition = returnTransition
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and without attaching to container.
        val b: PreviewBinding = PreviewBinding.inflate(layoutInflater)
        this.binding = b
        // Tying the binding to the view lifecycle stops its LiveData expressions from updating
        // after the view is destroyed.
        b.setLifecycleOwner(getViewLifecycleOwner())

        b.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        b.toolbar.inflateMenu(R.menu.menu_selected)
        b.toolbar.setOnMenuItemClickListener(this)
        doneMenuItem = b.toolbar.getMenu().findItem(R.id.action_done)
        ToolbarStyler.tintMenuIcons(b.toolbar,
                getContext()?.getColor(com.support.toolbar.R.color.toolbar_menu_icon_color_dark), true)
        updateNavigationBlur()
        val context: Context = requireContext()
        if (context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
            b.bottomBar.setBackgroundColor(neutralColor)
        }

        b.setSelectionStore(selectionStore)
        b.setViewModel(selectionViewModel)

        // Method references route video taps and candidate-region toggles back into this fragment.
        pagerAdapter = PreviewPagerAdapter(selectionViewModel, ::onClickVideo, ::onToggleCandidateRegion)
        val adapter: PreviewPagerAdapter? = pagerAdapter
        // Neighbouring pages stay laid out as well, which is why applyPlayback stops every
        // attached holder and not just the current one.
        b.viewPager.setOffscreenPageLimit(1)
        b.viewPager.setAdapter(adapter)

        // A tap on a thumbnail is ignored until the album list has loaded, because its value is
        // still null.
        thumbnailAdapter = MediaThumbnailAdapter { media: MediaItem, _: RecyclerView.ViewHolder ->
            val albums: List<AlbumItem>? = selectionViewModel.albums.value
            if (albums != null) {
                previewViewModel.selectMediaInAlbum(media, albums)
            }
        }
        // If candidateList is not a RecyclerView, no spacing or adapter is attached and no
        // thumbnails appear.
        val recyclerView = b.candidateRegion.candidateList as? RecyclerView
        recyclerView?.let {
            it.addItemDecoration(SpacingItemDecoration(it.resources.getDimensionPixelOffset(R.dimen.candidate_media_item_spacing)))
            it.setAdapter(thumbnailAdapter)
        }

        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            public override fun onPageSelected(position: Int) {
                val adapter: PreviewPagerAdapter = pagerAdapter ?: return
                // Guards against callbacks that arrive before a list is submitted or after it
                // shrinks.
                if (adapter.currentList.isEmpty() || position < 0 || position >= adapter.currentList.size) return
                // Shows a 1-based page counter; for example, position 2 in a five-item list is
                // formatted with 3 and 5.
                b.progressText.setText(getString(CommunityR.string.nova_community_rate_of_progress, position +
                        1, adapter.getItemCount()))

                val item: MediaItem = adapter.currentList[position]
                // Updating the current media triggers observeCurrentPreviewMedia.
                previewViewModel.setCurrentMedia(item)

                adapter.setSelectedPosition(position)
                // Stops every attached page, then starts the newly selected one if it can play.
                applyPlayback(true)
            }
        })

        // Must run after pagerAdapter exists, because it submits a list and scrolls the pager.
        readArguments()
        return b.getRoot()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { b ->
            b.buttonMotionPhoto.setOnClickListener { applyPlayback(true) }
        }

        if (!isFromLivePhotoTab) {
            observeSelectedMedia()
        }
        observeCurrentPreviewMedia()
        observeAlbumMedia()
    }

    private fun observeCurrentPreviewMedia() {
        previewViewModel.currentMedia.observe(getViewLifecycleOwner()) { mediaItem ->
            val b: PreviewBinding = binding ?: return@observe
            val mediaCheckbox: MediaCheckBox = b.candidateRegion.checkBox
            // Makes the checkbox reflect whether the newly shown item is already in the selection.
            mediaCheckbox.setChecked(selectionViewModel.isSelected(mediaItem), false)
            b.setMedia(mediaItem)
            b.executePendingBindings()
            thumbnailAdapter?.selectMedia((b.candidateRegion.candidateList as? RecyclerView), mediaItem)

            // The current media may change before this coroutine finishes, so its result is
            // applied only if the item is still current. This keeps a late check from showing the
            // button on another page.
            viewLifecycleOwner.lifecycleScope.launch {
                val isAnimated: Boolean = mediaItem.isMotionPhoto()
                withContext(Dispatchers.Main) {
                    if (mediaItem == previewViewModel.currentMedia.value) {
                        b.buttonMotionPhoto.setVisibility(if (isAnimated) View.VISIBLE else View.GONE)
                    }
                }
            }
        }
    }

    private fun observeAlbumMedia() {
        selectionViewModel.mediaItemsLiveData.observe(getViewLifecycleOwner()) { mediaItems: List<MediaItem?>? ->
            doneMenuItem?.setTitle(formatSelectedCount(requireContext(), mediaItems?.size ?: 0,
                    selectionViewModel.selectionSpec.maxCountFor(mediaItems?.firstOrNull()?.kind)))

            // The thumbnail strip is hidden whenever nothing is selected.
            binding?.candidateRegion?.candidateList?.setVisibility(if (mediaItems == null || mediaItems.isEmpty()) View.GONE else View.VISIBLE)

            thumbnailAdapter?.submitList(mediaItems)
        }
    }

    private fun observeSelectedMedia() {
        previewViewModel.mediaSource.mediaItemsFor(mediaType).observe(getViewLifecycleOwner()) { mediaItems: List<MediaItem?>? ->
            var visibleItems: List<MediaItem?>? = mediaItems
            val currentMedia: MediaItem? = previewViewModel.currentMedia.value
            // Outside the requested media type only the current media is shown
            if (mediaType != null && currentMedia?.kind != mediaType) {
                visibleItems = listOf(currentMedia)
            }

            val safeItems: List<MediaItem?>? = visibleItems
            if (safeItems != null && !safeItems.isEmpty()) {
                // Scrolling runs in submitList's commit callback so the pager holds the new items
                // first. An index of -1 (current media absent) makes scrollPagerTo fall back to
                // page 0.
                val safeIndex = safeItems.indexOf(currentMedia)
                pagerAdapter?.submitList(safeItems) { scrollPagerTo(safeIndex, safeItems) }
            } else {
                pagerAdapter?.submitList(safeItems)
            }
        }
    }

    public override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null && item.getItemId() == R.id.action_done) {
            // When mode() returns 0, only the current media is posted; in every other mode the
            // whole selection is posted.
            if (selectionViewModel.selectionTracker.mode() == 0) {
                selectionViewModel.postMediaResult(previewViewModel.currentMedia.value)
            } else {
                selectionViewModel.postSelectionResult()
            }
            return true
        }
        return false
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // These references are view-scoped. Clearing them makes pending callbacks that check
        // binding or pagerAdapter return early once the view is gone. Dropping the pager's adapter
        // first recycles its pages, which releases their players.
        binding?.viewPager?.adapter = null
        binding = null
        pagerAdapter = null
        thumbnailAdapter = null
    }

    private fun onClickVideo(mediaItem: MediaItem, viewHolder: RecyclerView.ViewHolder) {
        val intent: Intent = Intent(Intent.ACTION_VIEW)
        // The read grant lets the receiving app open the media's content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(mediaItem.uri, mediaItem.mimeType)
        startActivity(intent)
    }

    private fun onToggleCandidateRegion() {
        val b: PreviewBinding = binding ?: return
        // A visible overlay fades out and becomes GONE only in the end action. A hidden one is
        // reset to alpha 0 before showing, so it fades in rather than flashing on.
        if (b.blurView.getVisibility() == View.VISIBLE) {
            b.blurView.animate().alpha(0f).withEndAction {
                b.blurView.setVisibility(View.GONE)
            }.start()
        } else {
            b.blurView.setAlpha(0f)
            b.blurView.setVisibility(View.VISIBLE)
            b.blurView.animate().alpha(1f).start()
        }
    }

    public override fun onStop() {
        super.onStop()
        // Passing false stops every attached page and starts none.
        applyPlayback(false)
    }

    private fun applyPlayback(play: Boolean) {
        val b: PreviewBinding = binding ?: return

        // The first child is expected to be ViewPager2's internal RecyclerView; without it nothing
        // is stopped or started.
        val firstChild = b.viewPager.getChildAt(0)
        val render: RecyclerView = (firstChild as? RecyclerView) ?: return
        val count = render.getChildCount()
        var i = 0
        while (i < count) {
            // Stops all attached motion holders first, offscreen neighbours included, so at most
            // one plays afterwards.
            val holder = render.getChildViewHolder(render.getChildAt(i))
            val motionHolder: MotionPhotoViewHolder? = holder as? MotionPhotoViewHolder
            motionHolder?.stopPlayback()
            ++i
        }

        if (play) {
            val position = b.viewPager.getCurrentItem()
            if (position != RecyclerView.NO_POSITION) {
                val currentHolder = render.findViewHolderForAdapterPosition(position)
                val motionHolder: MotionPhotoViewHolder? = currentHolder as? MotionPhotoViewHolder
                // Playback starts only when the current page's holder is attached, is a
                // MotionPhotoViewHolder and reports canPlay.
                if (motionHolder != null && motionHolder.canPlay()) {
                    motionHolder.startPlayback()
                }
            }
        }
    }

    private fun readArguments() {
        val previewMedia: MediaItem? = arguments?.getParcelable("extra_preview_media")
        if (previewMedia != null) {
            previewViewModel.setCurrentMedia(previewMedia)
            // The arguments Bundle outlives the view, so removing the extra stops a later
            // onCreateView from resetting the current media to this item.
            arguments?.remove("extra_preview_media")
        }

        if (!isFromLivePhotoTab) {
            // Reads the value synchronously. If it is still null, nothing is submitted here and
            // observeSelectedMedia fills the pager later.
            selectionViewModel.mediaPager.itemsFor(mediaType).value?.let { items ->
                applyPreviewList(previewMedia, items)
            }
        }

        previewViewModel.setSelectedAlbum(selectionViewModel.selectedAlbum.value)
    }

    fun updateStatusBar() {
        // Restores the color saved in onCreate, or white when none was saved, and switches the
        // status bar icons back to light.
        val color = if (statusBarColorBackup != 0) statusBarColorBackup else Color.WHITE
        setActivityColors(color, true)
        requireActivity().getWindow().setNavigationBarColor(color)
        val b: PreviewBinding? = binding
        b?.bottomBar?.setBackgroundColor(color)
    }

    private fun updateNavigationBlur() {
        val b: PreviewBinding? = binding
        if (b == null) return

        val decorViewBg: Drawable? = requireActivity().getWindow().getDecorView().getBackground()
        // The blur redraws rootContainer continuously at radius 4, clearing each frame with the
        // window's decor background.
        b.blurView.setupWith(b.rootContainer)
                .setFrameClearDrawable(decorViewBg)
                .setBlurRadius(4f)
                .setBlurAutoUpdate(true)
    }

    /**
     * Submits a new preview list and moves the pager to the preview media, or to the first page
     * when the preview media is not in the list.
     */
    private fun applyPreviewList(previewMedia: MediaItem?, items: List<MediaItem?>) {
        // An empty list is submitted without scrolling because there is no page to move to.
        if (items.isEmpty()) {
            pagerAdapter?.submitList(items)
            return
        }

        val requestedIndex = items.indexOf(previewMedia)
        pagerAdapter?.submitList(items)
        scrollPagerTo(requestedIndex, items)
    }

    private fun scrollPagerTo(index: Int, items: List<MediaItem?>) {
        // A valid index jumps there without animation, and any other index falls back to page 0;
        // for example, -1 with four items lands on page 0. An empty list changes nothing, and the
        // adapter's selected position is kept in step with the pager.
        if (index in items.indices) {
            binding?.viewPager?.setCurrentItem(index, false)
            pagerAdapter?.setSelectedPosition(index)
        } else if (items.isNotEmpty()) {
            binding?.viewPager?.setCurrentItem(0, false)
            pagerAdapter?.setSelectedPosition(0)
        }
    }

    private fun setActivityColors(@ColorInt statusBarColor: Int, isLightIcon: Boolean) {
        // The cast throws if the host activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        CoverParamHelper.setStatusBarColor2(activity, statusBarColor)
        CoverParamHelper.setLightStatusBar(requireActivity(), isLightIcon)
    }

    companion object
}
