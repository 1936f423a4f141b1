/*
 * Binds an article item whose content is an image attachment to the adapter_item_article_image
 * layout. It feeds the image and its li infos to the view, opens the gallery on click, and
 * forwards long clicks to the publisher handler. The type given to the constructor picks the
 * gallery source tag: 1 means article publishing, and any other value means poll publishing.
 * refresh and release do nothing.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import com.oplus.community.publisher.R

class ArticleImageViewHolder(
    private val type: Int,
    parent: ViewGroup,
    callbackManager: CallbackManager?,
) : BindingViewHolder<AdapterItemArticleImageBinding>(
    parent,
    R.layout.adapter_item_article_image,
    callbackManager
) {

    override fun refresh(isForce: Boolean) {
    }

    override fun release() {
    }

    override fun bind(bean: ArticleBean) {
        // Nothing is bound when the binding is null. Image setup happens only when the content is
        // an ImageAttachmentItem, but the click listeners are set for any content.
        binding?.let { binding ->
            (bean.content as? ImageAttachmentItem)?.let { item->
                binding.articleImage.apply {
                    // The action shifts the overlay horizontally by the start padding of the view
                    // the action passes in.
                    setAction { applyTranslationX(binding, it) }
                    binding.liInfoView.setLiInfos(item.liInfos)
                    setImage(bean.attachment, ListItemHelper.isItemEditable(bean), item.liInfos.isNullOrEmpty())
                }
            }
            binding.container.setOnClickListener { onItemClick(binding, bean, it) }
            binding.container.setOnLongClickListener { onItemLongClick(binding, bean) }
        }
        super.bind(bean)
    }

    private fun onItemClick(binding: AdapterItemArticleImageBinding, attachmentItem: ArticleBean, view: View) {
        GalleryNavigator.openGallery(
            binding.root.context,
            null,
            attachmentItem.attachment?.let {
                // Only this item's own attachment goes to the gallery, as a one-element list, or
                // null when it has none.
                listOf(it)
            },
            null,
            if (type == 1) {
                "Publish_ArticlePublish"
            } else {
                "Publish_PollPublish"
            },
            position,
            0
        )
    }

    private fun onItemLongClick(binding: AdapterItemArticleImageBinding, attachmentItem: ArticleBean): Boolean {
        callbackManager?.publisherHandler?.onItemLongClick(binding.tvAnchor, attachmentItem)
        // Returns true so the long click counts as consumed, even when there is no callback
        // manager or publisher handler.
        return true
    }

    companion object {
        private fun applyTranslationX(binding: AdapterItemArticleImageBinding, view: View) {
            binding.imageOverlay.translationX = view.paddingStart.toFloat()
        }
    }
}
