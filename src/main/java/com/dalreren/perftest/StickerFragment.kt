/*
 * One page of the sticker panel, built from the StickerPack in its arguments. The emoji page
 * observes the recent-emoji list from its view model and refills the grid on each change. Other
 * packs go to StickerManager through loadPack, which installs callbacks on the pack; these post
 * progress and state changes back to the page. showState reads the pack's selectedPosition as its
 * load state and shows the progress panel, the error panel or the grid. onDestroyView drops the
 * callbacks, the binding and the adapter, and every posted update checks the binding first.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import com.oplus.community.sticker.ui.entity.EmojiSticker
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack
import java.io.File
import kotlin.math.roundToInt

/**
 * One page of the sticker panel: the grid of a pack's stickers (the emoji page starts with the
 * ones used last). An image pack's files are fetched when the page opens; the page shows the
 * progress, and a retry after a failure.
 */
internal class StickerFragment : Fragment() {

    private var binding: StickerGridBinding? = null
    private var adapter: StickerAdapter? = null
    private var onStickerClick: ((Sticker) -> Unit)? = null

    /**
     * The factory creates the model with a new repository, and the model is scoped to this
     * fragment.
     */
    private val viewModel: StickerGridViewModel by viewModels {
        viewModelFactory { initializer { StickerGridViewModel(StickerRepositoryImpl()) } }
    }

    /**
     * Read on first use. newInstance stores the pack under KEY_PACK; a fragment made without it
     * throws here.
     */
    private val pack: StickerPack by lazy {
        BundleCompat.getParcelable(requireArguments(), KEY_PACK, StickerPack::class.java)!!
    }

    fun setOnStickerClickListener(listener: (Sticker) -> Unit) {
        onStickerClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return StickerGridBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // A tapped emoji is saved as recent before the outside listener runs, so the emoji page's
        // list updates through its observer.
        val adapter = StickerAdapter(requireContext(), viewLifecycleOwner) { sticker ->
            if (sticker is EmojiSticker) viewModel.addRecentEmoji(sticker)
            onStickerClick?.invoke(sticker)
        }
        this.adapter = adapter
        val layoutManager = GridLayoutManager(requireContext(), DEFAULT_SPAN_COUNT)
        layoutManager.spanSizeLookup = adapter.createSpanSizeLookup(layoutManager)
        binding.stickerGrid.layoutManager = layoutManager
        binding.stickerGrid.adapter = adapter
        // The column count is the usable width divided by one sticker's width, rounded and at
        // least 1. For example, a width of 1080 with padding 24 and 120 per sticker gives (1080 -
        // 48) / 120 = 8.6, so 9 columns. The layout manager and adapter are updated only when the
        // count changes.
        binding.stickerGrid.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val padding = pack.getHorizontalPadding(v.context)
            val spanCount = ((v.width - 2 * padding) / pack.getStickerWidth(v.context)).roundToInt().coerceAtLeast(1)
            if (spanCount != layoutManager.spanCount) {
                layoutManager.spanCount = spanCount
                adapter.setSpanCount(spanCount)
            }
        }
        binding.buttonRetry.setOnClickListener {
            // Resets the pack to state 0 (not loaded) so that it is fetched again instead of
            // staying failed.
            pack.selectedPosition = 0
            loadPack()
        }
        if (pack.packType == StickerPack.PackType.TYPE_EMOJI) {
            viewModel.recentlyEmojiFlowLatest.observe(viewLifecycleOwner) { recent ->
                adapter.submitStickers(pack, recent)
            }
        } else {
            loadPack()
        }
    }

    private fun loadPack() {
        // Replaces any callbacks set on this pack by an earlier load.
        pack.loadState = object : LoadCallback {
            override fun onSecondaryProgress(progress: Double) = showProgress(progress)
            // Completion changes nothing here; the grid appears through onFileReady.
            override fun onComplete() = Unit
            override fun onProgress(progress: Double) = showProgress(progress)
            override fun onFileReady(folder: File?) {
                view?.post { showState() }
            }

            override fun onError(error: Throwable) {
                view?.post { showState() }
            }
        }
        // Hands the pack to StickerManager, then shows whatever state the pack has at once; later
        // changes arrive through the callbacks above.
        StickerManager.handleStickerPackSelected(pack)
        showState()
    }

    private fun showProgress(progress: Double) {
        view?.post {
            // Fractions map to percent: 0.456 gives 46 on the bar and "46%" in the text.
            binding?.progressBar?.progress = (progress * 100).roundToInt()
            binding?.progressText?.text = "${(progress * 100).roundToInt()}%"
        }
    }

    /**
     * States of the pack: 0 not loaded, 1 failed, 2 ready, 3 downloading, 4 extracting.
     */
    private fun showState() {
        // Also called from posted tasks; after onDestroyView the binding is null and nothing
        // happens.
        val binding = binding ?: return
        val state = pack.selectedPosition
        binding.downloading.isVisible = state == 3 || state == 4
        binding.downloadingError.isVisible = state == 1
        binding.stickerGrid.isVisible = state == 2
        if (state == 2) adapter?.submitStickers(pack)
    }

    /**
     * Closes the sticker preview shown by a long press.
     */
    fun dismissDialogs() {
        adapter?.dismissPreview()
    }

    override fun onDestroyView() {
        // Stops the pack from calling into this page after its views are gone.
        pack.loadState = null
        binding = null
        adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_PACK = "key_sticker_pack"
        private const val DEFAULT_SPAN_COUNT = 8

        fun newInstance(pack: StickerPack): StickerFragment = StickerFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_PACK, pack) }
        }
    }
}
