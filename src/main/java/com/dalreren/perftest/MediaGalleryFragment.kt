/*
 * Shows a grid of media items of one kind, read from the arguments under EXTRA_MEDIA_TYPE, and
 * shares SelectionViewModel with its activity. onViewCreated wires the adapter and click callback,
 * sets up a grid with a resource-defined column count and spacing, and then observes two sources.
 * The pager's items for that kind are submitted to the adapter, while mediaItemsLiveData changes
 * only refresh the selection state of holders on screen. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.oplus.microfiche.R
import com.oplus.microfiche.internal.entity.MediaItem

class MediaGalleryFragment : Fragment() {

    /**
     * Null outside the view lifecycle; callers such as refreshVisibleHolders return early in that
     * case.
     */
    private var binding: GalleryFragmentBinding? = null

    private val viewModel: SelectionViewModel by activityViewModels()

    private fun onMediaClick(media: MediaItem, viewHolder: MediaItemViewHolder) {
        // A tap previews the media of this page's kind (the motion photo form is the live photo tab's).
        viewModel.emitMediaClick(media, arguments?.getSerializable(EXTRA_MEDIA_TYPE) as? MediaTypes.MediaKind, viewHolder)
    }

    /**
     * The new list itself is ignored, so any change simply triggers a selection refresh.
     */
    private fun onMediaListChanged(list: List<MediaItem>?) {
        refreshVisibleHolders()
    }

    /**
     * Only children currently attached to the RecyclerView are touched, so no adapter notification
     * or list resubmission happens.
     */
    private fun refreshVisibleHolders() {
        val b = binding ?: return
        b.mediaList.children.forEach { view ->
            val vh = b.mediaList.getChildViewHolder(view)
            (vh as? MediaItemViewHolder)?.refreshSelection()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GalleryFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the view is gone while the fragment instance may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = MediaAdapter(viewModel, ::onMediaClick)
        val columns = resources.getInteger(R.integer.gallery_column_count)
        binding?.mediaList?.apply {
            setHasFixedSize(true)
            // No item animator means list updates and selection refreshes change in place without
            // animations.
            itemAnimator = null
            layoutManager = GridLayoutManager(requireContext(), columns)
            addItemDecoration(
                SpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.media_item_spacing)),
            )
            this.adapter = adapter
        }

        // Both observers are bound to viewLifecycleOwner, so they stop with the view and are
        // re-added when the view is recreated.
        viewModel.mediaItemsLiveData.observe(viewLifecycleOwner, ::onMediaListChanged)
        // The chosen album's media (of this page's kind) fill the grid.
        viewModel.mediaPager.itemsFor(arguments?.getSerializable(EXTRA_MEDIA_TYPE) as? MediaTypes.MediaKind)
            .observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
