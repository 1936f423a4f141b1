/*
 * Builds the gallery's pages and lists: a panel of albums that reports the chosen album to the
 * activity's SelectionViewModel, tabs with one grid fragment per media kind in the spec, the
 * preview pager, and the grid's optional camera tile. The album list observes the view model's
 * albums and diffs them into its adapter. Each grid page receives its media kind as the
 * EXTRA_MEDIA_TYPE argument. The preview pager gets its lists through submitList, which drops null
 * entries before diffing.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.microfiche.R
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.MediaItem

/** Key of the media kind a grid page or the preview shows. */
const val EXTRA_MEDIA_TYPE = "extra_preview_media_type"

object AlbumItemHelper {
    fun getDiffCallback(): DiffUtil.ItemCallback<com.oplus.microfiche.internal.entity.AlbumItem> =
        com.dalreren.perftest.getDiffCallback()
}

object MediaItemHelper {
    fun getDiffCallback(): DiffUtil.ItemCallback<MediaItem> = callback
}

val MediaItemDiffCallback: DiffUtil.ItemCallback<MediaItem> get() = callback

class AlbumViewHolder(val binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root)

/** The album sheet's page: every album; choosing one shows its media and closes the sheet. */
class AlbumListFragment : COUIPanelFragment() {
    /**
     * Scoped to the activity, so the album chosen here is the one other fragments see when they
     * use this view model in the same activity.
     */
    private val viewModel: SelectionViewModel by activityViewModels()

    override fun initView(panelView: View) {
        super.initView(panelView)
        // Choosing an album stores it and closes the sheet only when this page sits inside a
        // COUIBottomSheetDialogFragment. Anywhere else the page stays open.
        val adapter = AlbumAdapter(viewModel) { album ->
            viewModel.setSelectedAlbum(album)
            (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
        }
        val list = RecyclerView(requireContext()).apply {
            id = R.id.album_list
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        (contentView as ViewGroup).addView(list)
        // Observed with the fragment as owner, so updates stop once the fragment is destroyed.
        viewModel.albums.observe(this) { adapter.submitList(it) }
    }
}

/** One grid page per kind of media the spec offers, titled with the kind. */
class MediaTabAdapter(fragment: Fragment, private val spec: SelectionSpec, private val singleSelection: Boolean) :
    FragmentStateAdapter(fragment) {
    /**
     * Makes one page per entry of spec.mediaTypes, in that order. An empty list gives no pages.
     */
    override fun getItemCount() = spec.mediaTypes.size

    override fun createFragment(position: Int): Fragment = MediaGalleryFragment().apply {
        arguments = Bundle().apply { putSerializable(EXTRA_MEDIA_TYPE, spec.mediaTypes[position]) }
    }

    /**
     * Only VIDEO gets the videos title. Every other kind, IMAGE included, is titled as photos.
     */
    fun getTabTitle(context: Context, position: Int): String = context.getString(
        if (spec.mediaTypes[position] == MediaTypes.MediaKind.VIDEO) R.string.gallery_tab_videos else R.string.gallery_tab_photos,
    )
}

/** The preview's pages, one medium each; [setSelectedPosition] marks the page on screen. */
class PreviewPagerAdapter(
    private val viewModel: SelectionViewModel,
    private val onClickVideo: (MediaItem, RecyclerView.ViewHolder) -> Unit,
    private val onToggle: () -> Unit,
) : ListAdapter<MediaItem, MediaItemViewHolder>(MediaItemDiffCallback) {
    /**
     * Holds NO_POSITION until set, so no page is marked before the first setSelectedPosition.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder = MotionPhotoViewHolder(
        MediaPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClickVideo, onToggle, viewModel,
    )

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        // The flag is worked out at bind time, so a new selected position shows only on pages
        // bound after setSelectedPosition; the setter rebinds nothing itself.
        holder.bindMediaSelection(getItem(position), position == selectedPosition)
    }

    /**
     * Releases the player of a recycled motion-photo page; other holders are left as they are.
     */
    override fun onViewRecycled(holder: MediaItemViewHolder) {
        (holder as? MotionPhotoViewHolder)?.releasePlayer()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}

/** The preview's lists may hold a null (no current medium); it is left out. */
@JvmName("submitMedia")
fun PreviewPagerAdapter.submitList(list: List<MediaItem?>?, commitCallback: Runnable? = null) =
    submitList(list?.filterNotNull(), commitCallback)

/** Whether the grid starts with the camera tile. */
fun interface TakePictureSwitch {
    fun isEnabled(): Boolean
}

/** The grid's camera tile: tapping it takes a photo. */
class TakePictureAdapter(private val takePicture: () -> Unit, private val switch: TakePictureSwitch?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null switch keeps the tile. Only a switch that returns false removes it: false gives 0
     * items, while true or a null switch gives 1.
     */
    override fun getItemCount() = if (switch?.isEnabled() == false) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        ImageView(parent.context).apply {
            setImageResource(android.R.drawable.ic_menu_camera)
            contentDescription = context.getString(com.oplus.community.resources.R.string.pick_image_option_camera)
        },
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The listener is set on each bind, replacing the previous one, and calls takePicture on
        // tap.
        holder.itemView.setOnClickListener { takePicture() }
    }
}

/** The grid's adapter when the media come in pages. */
abstract class MediaPagingAdapter : PagingDataAdapter<MediaItem, MediaItemViewHolder>(MediaItemHelper.getDiffCallback())
