/*
 * Binds an article's image attachments into a three-column grid whose images can be reordered by
 * long-press drag. Each bind builds a fresh ImagePickerAdapter over the model's attachments,
 * registers it with the controller's action callback and installs it on the RecyclerView. The
 * touch helper, spacing decoration and long-press listener are attached once per holder. The drag
 * callback's listener is repointed on every bind, so swaps reach the current adapter.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.publisher.R.dimen
import com.oplus.community.publisher.R.layout
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter

class ImageGridViewHolder(
        parent: ViewGroup,
        callbackManager: PublisherFormController?,
        private val handler: AttachmentActionListener?
) : BindingViewHolder<ArticleViewHolderData>(
        parent,
        layout.adapter_item_article_multi_image,
        callbackManager
) {


    companion object {
        private const val GRID_SPAN_COUNT = 3
        /**
         * Pixel fallback used when there is no context to read dimen.grid_image_margin from.
         */
        private const val GRID_IMAGE_MARGIN = 2
    }

    private val dragCallback = ItemDragCallback()
    private val touchHelper = ItemTouchHelper(dragCallback)
    /**
     * Guards the one-time setup, so repeated binds do not stack decorations or touch listeners.
     */
    private var gridConfigured = false

    override fun release() {

    }

    override fun refresh(force: Boolean) {

    }

    override fun onBind(bean: BaseCommentItem) {
        // A model that is not an image model binds an empty attachment list.
        val imageModel = bean.getData() as? ArticleImageModel
        val imagePickerAdapter = ImagePickerAdapter(
                9,
                imageModel?.getAttachments() ?: ArrayList<AttachmentUiModel>(),
                handler,
                getCallbackManager()?.momentItemActionCallback,
        ).also {
            getCallbackManager()?.momentItemActionCallback?.registerImagePickerAdapter(it)
        }
        setupRecyclerView(binding?.rvMultiImage, imagePickerAdapter)
        imagePickerAdapter.uploadAttachmentList()
        super.onBind(bean)
    }

    private fun setupRecyclerView(rvMultiImage: RecyclerView?, imagePickerAdapter: ImagePickerAdapter) {
        val context = rvMultiImage?.context
        // If the view is null, nothing is configured and the flag stays false, so setup is tried
        // again on the next bind.
        val configure = !gridConfigured && rvMultiImage != null
        // Attached once per holder, before the listener is set. The drag callback is the one shared with
        // the touch helper.
        if (configure) touchHelper.attachToRecyclerView(rvMultiImage)
        // The layout manager and adapter are replaced on every bind, unlike the one-time setup
        // below.
        rvMultiImage?.layoutManager = GridLayoutManager(rvMultiImage?.context, GRID_SPAN_COUNT, RecyclerView.VERTICAL, false)
        rvMultiImage?.adapter = imagePickerAdapter
        if (configure) {
            rvMultiImage?.addItemDecoration(
                    GridSpacingItemDecoration(
                            context?.resources?.getDimensionPixelOffset(dimen.grid_image_margin)
                                    ?: GRID_IMAGE_MARGIN
                    )
            )
            rvMultiImage?.addOnItemTouchListener(GridTouchListener(rvMultiImage, context, touchHelper))
            gridConfigured = true
        }
        // Set on every bind so that drag moves swap items in the newest adapter, not in one from
        // an earlier bind.
        dragCallback.setDragListener(SwapCallback(imagePickerAdapter))
    }
}
