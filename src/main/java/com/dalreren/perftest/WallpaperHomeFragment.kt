/*
 * Drives the wallpaper event page: inflation wires the flipper adapter, create button, privacy
 * checkbox, loading view and events observer, then asks the view model to load activity data. The
 * observer maps each Result to a loading-view state and, on success, binds the event and its
 * sample wallpapers. Creating needs the privacy checkbox checked; it then remembers the displayed
 * sample, picks one image and passes photo, event and matching watermark to the wallpaper/design
 * route.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.resources.R.string
import com.oplus.community.wallpaper.R
import com.oplus.community.wallpaper.ui.entity.SampleWallpaper
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import com.oplus.community.wallpaper.ui.entity.Watermark

/**
 * Fragment for displaying the wallpaper event page.
 */
class WallpaperHomeFragment : BaseBindingFragment<WallpaperHomeBinding>() {

    private val viewModel: WallpaperHomeViewModel by viewModels()
    private var adapter: WallpaperAdapter? = null
    /**
     * Captured when create is tapped; findSelectedWatermark matches its id against the event's
     * watermarks.
     */
    private var selectedWallpaper: SampleWallpaper? = null

    private var bottomSheet: BottomPanelDialog? = null
    /**
     * Loaded on first use, which happens in a click handler while the fragment is attached.
     */
    private val shakeAnimation: Animation by lazy {
        loadShakeAnimation()
    }
    private var mediaHelper: InsertMediaHelper?=null

    override fun getLayoutId(): Int = R.layout.fragment_wallpaper_home

    override fun onViewInflated(savedInstanceState: Bundle?, binding: WallpaperHomeBinding) {
        // Initialize UI components
        setupViewPager(binding)
        setupActions(binding)
        setupPrivacyAgreement(binding)
        setupLoadingState(binding)
        observeViewModel(binding)

        mediaHelper = InsertMediaHelper().also { it.registerMedia(this) }

        // Load initial data
        viewModel.loadActivityData()
    }

    private fun setupViewPager(binding: WallpaperHomeBinding) {
        adapter = WallpaperAdapter(requireContext())
        binding.wallpaperFlipper.adapter = adapter
    }

    private fun setupActions(binding: WallpaperHomeBinding) {
        binding.createButton.setOnClickListener { onCreateNow(binding) }
    }

    private fun onCreateNow(binding: WallpaperHomeBinding) {
        if (binding.privacyCheckBox.isChecked) {
            viewModel.markAgreed()
            // Uses the flipper's displayed child index; a null adapter leaves the selection null.
            selectedWallpaper = adapter?.getItem(binding.wallpaperFlipper.displayedChild)
            mediaHelper?.launchImagePickerForSingle(false){ pickResult ->
                val event = (viewModel.events.value as? Result.Success)?.data
                val pd = pickResult.medias.firstOrNull()
                if(event!=null && pd!=null){
                    Analytics.logEvent("logEventWallpaperAddPicClick", "button_name" to "Add")
                    val builder = RouteBuilder.build("wallpaper/design")
                        .withExtra("key_photo_item", pd)
                        .withExtra("key_wallpaper_info", event)
                        .withExtra("key_selected_watermark", findSelectedWatermark())

                    builder.navigate(requireActivity())
                }
            }
        } else {
            // Without agreement nothing is picked; the checkbox shakes instead.
            binding.privacyCheckBox.startAnimation(shakeAnimation)
        }
        // Logged on every tap, checked or not.
        Analytics.logEvent("logEventWallpaperMakingClick", "button_name" to "Create now")
    }

    private fun findSelectedWatermark(): Watermark? {
        // Returns null when no sample was captured, events hold no successful data, or no
        // watermark id matches; for example, sample id 7 with watermarks 3 and 7 returns the one
        // with id 7.
        val id = selectedWallpaper?.id ?: return null
        val event = (viewModel.events.value as? Result.Success)?.data ?: return null
        return event.watermarks?.firstOrNull { it.id == id }
    }

    private fun loadShakeAnimation(): Animation {
        return AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
    }

    private fun setupPrivacyAgreement(binding: WallpaperHomeBinding) {
        binding.privacyCheckBox.apply {
            movementMethod = LinkMovementMethod()
            val agreement = getString(string.nova_community_wallpaper_privacy_policy)
            text = SpanUtils.clickable(agreement) { showBottomSheet() }
        }
        // The stored agreement is applied before the listener is attached, so restoring it does
        // not revoke; any later change revokes, and onCreateNow records agreement again.
        binding.privacyCheckBox.isChecked = viewModel.isAgreed()
        binding.privacyCheckBox.setOnStateChangeListener { _,_ ->
            viewModel.revokeAgreement()
        }
    }

    private fun showBottomSheet() {
        // Skips when the fragment cannot use childFragmentManager; any earlier dialog is dismissed
        // so only one stays open.
        if (!isAdded || isDetached || isRemoving) return
        bottomSheet?.dismiss()

        val mainPanelFragment = MainPanelFragment()

        bottomSheet = BottomPanelDialog.create().also {
            it.mainPanelFragment = mainPanelFragment
        }
        bottomSheet?.show(childFragmentManager, "WallpaperHomeFragment")

        // Closing the panel dismisses whichever dialog bottomSheet refers to at that moment.
        mainPanelFragment.setOnCloseListener {
            bottomSheet?.dismiss()
        }
    }

    private fun setupLoadingState(binding: WallpaperHomeBinding) {
        binding.loadingView.setErrorRetry {
            viewModel.loadActivityData()
        }
        binding.toolbar.let {
            setupToolbar(it)
        }
    }

    private fun observeViewModel(binding: WallpaperHomeBinding) {
        // Loading-view states are raw ints: Success sets 4 even with null data, Loading 2, Failure
        // and Idle 0, and Empty leaves it unchanged.
        viewModel.events.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    val event = result.data
                    event?.also { bindWallpaperEvent(binding, it) }
                    binding.loadingView.setState(4)
                }
                is Result.Loading -> {
                    binding.loadingView.setState(2)
                }
                is Result.Failure -> {
                    binding.loadingView.setState(0)
                }
                is Result.Idle -> {
                    binding.loadingView.setState(0)
                }
                is Result.Empty -> Unit
            }
        }
    }

    private fun bindWallpaperEvent(binding: WallpaperHomeBinding, wallpaperEvent: WallpaperEvent) {
        binding.setWallpaperEvent(wallpaperEvent)
        // Only a non-empty buttonText replaces the button label.
        wallpaperEvent.buttonText?.takeIf { it.isNotEmpty() }?.also {
            binding.createButton.text = it
        }
        // A null sample list clears the adapter instead of keeping old items.
        adapter?.setItems(wallpaperEvent.sampleWallpapers ?: emptyList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter with the view, so later adapter?. calls do nothing.
        adapter = null
    }

    companion object
}
