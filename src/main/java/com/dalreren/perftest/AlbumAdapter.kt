/*
 * Shows album rows in a RecyclerView. ListAdapter diffs each submitted list with AlbumItemHelper's
 * callback, and each bind pushes the item, its selection state and the shared click handler into
 * the binding.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.oplus.microfiche.internal.entity.AlbumItem

class AlbumAdapter(
    private val viewModel: GalleryViewModel,
    private val albumHandler: ((AlbumItem) -> (Unit))?
) : ListAdapter<AlbumItem, AlbumViewHolder>(AlbumItemHelper.getDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        return AlbumViewHolder(
            AlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.setAlbum(item)
        // Selection is read from the view model at bind time, so a change shows only after the row
        // is rebound.
        binding.setIsSelected(viewModel.isSelectedAlbum(item!!))
        binding.setHandler(albumHandler)
        binding.executePendingBindings()
    }
}
