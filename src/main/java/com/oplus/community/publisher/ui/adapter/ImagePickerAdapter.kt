/*
 * Shows image attachments as a grid of square cells followed by an add tile, backed by the
 * caller's mutable list, which it edits in place. getItemCount and getItemViewType treat every
 * position past the last image as the add tile, and the add tile vanishes once the count reaches
 * limit. Adding, updating or bulk uploading sends each item whose needsUpload is true to
 * handler.onAttachmentUpload. Progress changes rebind only the progress views through the
 * "uploadAttachment" payload, and taps go to callback with the adapter position.
 */
package com.oplus.community.publisher.ui.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AttachmentActionListener
import com.dalreren.perftest.BR
import com.dalreren.perftest.ImagePickerHolder
import com.dalreren.perftest.ImagePickerItemBinding
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.ToastHelper
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.AttachmentUtils
import com.oplus.community.publisher.R
import com.oplus.community.resources.R.dimen
import com.oplus.community.resources.R.string
import java.util.ArrayList
import java.util.Collections

/**
 * ImagePickerAdapter
 *
 * @param limit For different types of UGC, the number limit of images varies.
 * @param attachmentList Set of data.
 */
class ImagePickerAdapter(
    private val limit: Int,
    private val attachmentList: MutableList<AttachmentUiModel>,
    private val handler: AttachmentActionListener?,
    private val callback: ImagePickerHolder?,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * spaceWidth is computed once, when the companion is first used. For example, a 1080 px screen
     * with 48 px page margins and 8 px grid margins gives 1080 − 96 − 16 = 968 px, and cells of
     * 968 / 3 = 322 px.
     */
    companion object {
        private const val TAG = "ImagePickerAdapter"

        /**
         * 用来标识加按钮的itemViewType
         */
        const val ADD = 0

        /**
         * 用来标识图片的itemViewType
         */
        const val IMAGE = 1

        /**
         * 获取图片展示的宽度
         */
        val spaceWidth = DisplayUtils.getScreenWidth(AppComponent.instance.context).let {
            //屏幕宽度减去当前页面的margin和gridView内部的margin
            it - AppComponent.instance.context.resources.getDimensionPixelOffset(dimen.nova_community_horizontal_margin) * 2 -
                AppComponent.instance.context.resources.getDimensionPixelOffset(R.dimen.grid_image_margin) * 2
        }
    }


    /**
     * 添加一个图片至集合列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun add(isManualUpload: Boolean, vararg args: AttachmentUiModel) {
        // Collects only the items actually inserted, so upload is never requested for duplicates
        // or overflow.
        val addedList = mutableListOf<AttachmentUiModel>()
        args.forEach {
            // Duplicates are detected with contains, so they rely on AttachmentUiModel equality. A
            // duplicate shows a toast, and new items beyond nine are dropped silently, whatever
            // limit is.
            if (!attachmentList.contains(it)) {
                if (attachmentList.size < 9) {
                    attachmentList.add(it)
                    addedList.add(it)
                }
            } else {
                ToastHelper.show(
                    context = AppComponent.instance.context,
                    resId = string.nova_community_publisher_image_duplicate,
                    length = Toast.LENGTH_SHORT
                )
            }
        }
        notifyDataSetChanged()
        // Upload is requested only for the items added above.
        if (isManualUpload) {
            addedList.forEach { sourceInfo ->
                singleUploadAttachment(sourceInfo)
            }
        }
    }

    /**
     * 清空集合列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Because the list is shared, this also empties the caller's list.
        attachmentList.clear()
        notifyDataSetChanged()
    }

    /**
     * 数据源
     */
    val data: List<AttachmentUiModel>
        get() = attachmentList.toList()

    /**
     * Reads the live list size without copying, unlike data.
     */
    val dataSize: Int
        get() = attachmentList.size

    /**
     * With limit 9, three images give four cells, three plus the add tile. Eight images give nine
     * cells. Nine images would need ten, so the count is capped at nine and the add tile
     * disappears.
     */
    override fun getItemCount() =
        if (attachmentList.size + 1 <= limit) {
            attachmentList.size + 1
        } else {
            limit
        }

    /**
     * An empty list yields a single ADD cell, and any position at or past size is the add tile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (attachmentList.size == 0 || position > attachmentList.size - 1) {
            ADD
        } else {
            IMAGE
        }
    }

    /**
     * 图片宽度和高度
     */
    private var imageWidth = 0
    /**
     * Both sizes stay zero until the first view holder is created and are then reused for every
     * cell.
     */
    private var imageHeight = 0

    /**
     * 在创建viewHolder的时候，去设置每一项的宽和高
     */
    private fun generateLayoutParams(): Pair<Int, Int> {
        // Width and height are both spaceWidth / 3, so cells are square, three to a row.
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = spaceWidth / 3
            imageHeight = spaceWidth / 3
        }
        return Pair(imageWidth, imageHeight)
    }

    /**
     * 判定集合中的数据是否超过出限制
     */
    fun isOverLimit() =
        attachmentList.size >= 9

    /**
     * 判断集合列表中的是否有图片。
     * @return
     *      true: 列表中有图片。
     *      false: 没有图片
     */
    fun hasImageAttachment() = attachmentList.size > 0

    /**
     * 获取指定图片资源的position的数据
     */
    private fun getImageItemPair(
        newAttachmentUiModel: AttachmentUiModel,
    ): Pair<Int, AttachmentUiModel>? {
        // Matches with isSameAs and merges the new data into the stored model with updateFrom. It
        // returns the index of the first match and its updated instance, or null when nothing
        // matches.
        attachmentList.forEachIndexed { index, oldAttachmentUiModel ->
            if (oldAttachmentUiModel.isSameAs(newAttachmentUiModel)) {
                oldAttachmentUiModel.updateFrom(newAttachmentUiModel)
                return Pair(index, oldAttachmentUiModel)
            }
        }
        return null
    }

    /**
     * Positions with no image, such as the add tile, get an empty attachment instead of an index
     * error.
     */
    private fun getItem(position: Int): AttachmentUiModel =
        if (attachmentList.size == 0 || position > attachmentList.size - 1) {
            AttachmentUtils.emptyAttachment()
        } else {
            attachmentList[position]
        }

    /**
     * 移除指定uri的图片
     */
    @SuppressLint("NotifyDataSetChanged")
    fun remove(uri: Uri?) {
        // A null uri does nothing. Only the first item whose source uri matches is removed, and
        // return@apply leaves the apply block, not the function, so notifyDataSetChanged still
        // runs even when nothing matched.
        uri?.also { removeUri ->
            attachmentList.iterator().apply {
                while (hasNext()) {
                    if (next().sourceInfo().uri() == removeUri) {
                        remove()
                        return@apply
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 交换两个条目位置
     */
    fun swap(firstIndex: Int, secondIndex: Int) {
        // Both indices must lie inside the list, or Collections.swap throws
        // IndexOutOfBoundsException. Only a move is announced, so the grid animates instead of
        // rebinding everything.
        Collections.swap(attachmentList, firstIndex, secondIndex)
        notifyItemMoved(firstIndex, secondIndex)
    }

    /**
     * 更新指定位置条目数据
     */
    fun updateItem(newAttachmentUiModel: AttachmentUiModel) {
        // Merges the new data into the stored item, rebinds that cell and requests upload again if
        // the item still needs it. An unknown item is ignored.
        getImageItemPair(newAttachmentUiModel)?.let {
            notifyItemChanged(it.first)
            singleUploadAttachment(it.second)
        }
    }

    /**
     * Rebinds with a payload, so only the progress views are refreshed and the image is not
     * reloaded.
     */
    fun updateProgressForImageItem(newAttachmentUiModel: AttachmentUiModel) {
        getImageItemPair(newAttachmentUiModel)?.let {
            notifyItemChanged(it.first, "uploadAttachment")
        }
    }

    /**
     * Requests upload for every stored item that needs one, one at a time.
     */
    fun uploadAttachmentList() {
        attachmentList.forEach {
            singleUploadAttachment(it)
        }
    }

    /**
     * 移除指定原始uri的图片
     */
    fun removeItem(originUri: Uri?) {
        // Matches on the original uri rather than the current source uri used by remove, and
        // announces only that one removal.
        originUri?.also { removeUri ->
            attachmentList.withIndex().find {
                removeUri == it.value.sourceInfo().originUri()
            }?.index?.also {
                attachmentList.removeAt(it)
                notifyItemRemoved(it)
            }
        }
    }

    /**
     * 单独上传一个图片
     * @param attachmentUiModel 指定上传的图片。
     */
    private fun singleUploadAttachment(attachmentUiModel: AttachmentUiModel?) {
        // A null model or one that needs no upload is skipped, and every upload requested here
        // passes isUploadAgain as false.
        if (attachmentUiModel?.needsUpload() == true) {
            handler?.onAttachmentUpload(
                isUploadAgain = false,
                attachment = attachmentUiModel
            )
        }
    }

    /**
     * 切换对应的holder，并设置条目的宽和高
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ImagePickerItemBinding = ImagePickerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The pair's first value becomes the height and its second the width. Both are equal, so
        // the order has no visible effect.
        binding.itemContainer.layoutParams.let {
            val layoutParams = generateLayoutParams()
            it.height = layoutParams.first
            it.width = layoutParams.second
            binding.itemContainer.layoutParams = it
        }
        return if (viewType == ADD) {
            AddViewHolder(binding)
        } else {
            ImageViewHolder(binding)
        }
    }

    /**
     * @param holder 当前的holder，当holder是addViewHolder，显示添加图片，否者显示图片本身。
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is AddViewHolder) {
            holder.bind(handler, callback)
        } else if (holder is ImageViewHolder) {
            // Passes the data getter instead of a list, so a tap reads a fresh copy of the list at
            // click time.
            holder.bind(getItem(position), handler, callback) {
                data
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind. The "uploadAttachment" payload hides the retry
        // icon and shows the current progress, and any other payload, or an add tile, changes
        // nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else
            if (payloads[0] == "uploadAttachment") {
                (holder as? ImageViewHolder)?.apply {
                    binding.ivRefresh.also {
                        it.visibility = View.GONE
                    }
                    binding.progress.also {
                        it.visibility = View.VISIBLE
                    }
                    binding.progress.setProgress(
                        getItem(position).getUploadProgress()
                    )
                }
            }
    }

    /**
     * AddViewHolder
     */
    class AddViewHolder(val binding: ImagePickerItemBinding) : ViewHolder(binding.root) {
        fun bind(handler: AttachmentActionListener?, callback: ImagePickerHolder?) {
            // Hands the add tile to callback on every bind. A tap reports isAdd as true with no
            // image list.
            callback?.registerAddImageBtn(binding.itemContainer)
            binding.ivAdd.setImageResource(R.drawable.bg_image_add)
            binding.itemContainer.setOnClickListener {
                callback?.handleClickImageItemCallback(true, absoluteAdapterPosition, null)
            }
            //绑定其他的接口信息
            binding.setVariable(BR.handler, handler)
            binding.setVariable(BR.callback, callback)
            binding.setVariable(BR.isAdd, true)
            binding.executePendingBindings()
        }
    }

    /**
     * ImageViewHolder
     */
    class ImageViewHolder(val binding: ImagePickerItemBinding) : ViewHolder(binding.root) {
        fun bind(
            attachmentUiModel: AttachmentUiModel,
            handler: AttachmentActionListener?,
            callback: ImagePickerHolder?,
            getImageAttachmentList: () -> List<AttachmentUiModel>
        ) {
            binding.itemContainer.setOnClickListener {
                // At tap time the current list is turned into DTOs inside an ArrayList sized to
                // the list, and sent with the tapped position.
                val imageAttachmentUiModelList = getImageAttachmentList()
                callback?.handleClickImageItemCallback(
                    isAdd = false,
                    position = absoluteAdapterPosition,
                    imageAttachmentList = ArrayList<AttachmentInfoDTO>(
                        imageAttachmentUiModelList.size
                    ).apply {
                        addAll(AttachmentUtils.toInfoDtos(imageAttachmentUiModelList))
                    }
                )
            }
            //绑定其他的接口信息
            binding.setVariable(BR.attachmentUiModel, attachmentUiModel)
            binding.setVariable(BR.handler, handler)
            binding.setVariable(BR.callback, callback)
            binding.setVariable(BR.isAdd, false)
            binding.executePendingBindings()
        }
    }
}
