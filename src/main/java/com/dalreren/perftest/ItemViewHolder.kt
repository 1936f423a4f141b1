/*
 * Binds one poll option row of the article editor. bindData shows or hides the option image,
 * applies the hint and spacing for ChoiceItem options, and routes taps and long presses to the
 * pollHandler of callbackManager. It then runs the base binding, binds the text through
 * CircleItemBinder and loads the image. Text focus events go out through softInputFocusHandler,
 * and edits to options that are not editable only show a toast.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import com.oplus.community.publisher.R

class ItemViewHolder(
    parent: ViewGroup,
    callbackManager: PublisherFormController?,
    private val softInputFocusHandler: ArticleEditCallback?
) : BindingViewHolder<AdapterItemArticlePollOptionBinding>(
    parent,
    R.layout.adapter_item_article_poll_option,
    callbackManager
) {

    override fun bindData(bean: BaseCommentItem) {

        val option = bean.option
        mBinding?.run {
            if (option.image == null) {
                imageLayout.root.visibility = View.GONE
            } else {
                imageLayout.root.visibility = View.VISIBLE
                ImageParamsUtils.bindImageParams(isItemEditable(bean),true,imageLayout.image,option.image)
            }
            // The hint, margins and padding are set only for ChoiceItem options, so a reused
            // holder bound to another option type keeps the values from its previous bind.
            if (option is ChoiceItem) {
                text.hint = option.hint
                bindMargins(this, option)
            }
            // A tap calls handleOptionClick with true and no canHandleLongClick check; long
            // presses pass false.
            btnPoll.setOnClickListener { view ->
                callbackManager?.pollHandler?.handleOptionClick(true, clPoll, bean, this@ItemViewHolder)
            }
            bindLongClickListeners(this, bean)
        }

        super.bindData(bean)

        mBinding?.run {
            CircleItemBinder.bindOptionText(
                absoluteAdapterPosition,
                bean,
                text,
                callbackManager,
                onFiledFocus = {
                    if (option.isEditable) {
                        notifyTextFocused()
                    }
                },
                onContentChanged = { force: Boolean ->
                    if (option.isEditable) {
                        // Editable options move focus to the text; others show the
                        // publisher_poll_option_can_not_change_tips toast.
                        requestTextFocus(force)
                    } else {
                        AppComponent.instance.context.showToast(
                            com.oplus.community.resources.R.string.publisher_poll_option_can_not_change_tips
                        )
                    }
                }
            )
        }

        mBinding?.text?.setNotEnterKey(true)

        mBinding?.imageLayout?.image?.let {
            AttachmentImageHelper.loadAttachmentImage(it,option.image)
        }

    }

    private fun bindMargins(binding: AdapterItemArticlePollOptionBinding, item: ChoiceItem) {
        val llOptionParam = binding.llOption.layoutParams as ViewGroup.MarginLayoutParams
        // With hasTopMargin the row gets 12dp of top margin and clPoll gets 16dp; without it both
        // get 0. Reassigning layoutParams makes the view lay out again. Top padding on the text is
        // always 12dp, and bottom padding is 12dp only when there is no attachment.
        llOptionParam.topMargin = if (item.hasTopMargin) binding.root.context.dpToPx(12f) else 0
        binding.llOption.layoutParams = llOptionParam
        // Set Margins for clPoll
        val clPollParams = binding.clPoll.layoutParams as ViewGroup.MarginLayoutParams
        clPollParams.topMargin = if (item.hasTopMargin) binding.root.context.dpToPx(16f) else 0
        binding.clPoll.layoutParams = clPollParams
        // Adjust padding for text
        binding.text.setPadding(
            0,
            binding.root.context.dpToPx(12f),
            0,
            if (item.attachment == null) binding.root.context.dpToPx(12f) else 0
        )
    }

    /**
     * All five views dispatch with clPoll as the anchor view. Each returns true to consume the
     * long press, so no click fires after it.
     */
    private fun bindLongClickListeners(binding: AdapterItemArticlePollOptionBinding, bean: BaseCommentItem) {
        // Long Click Listeners for various views in the binding
        binding.clPoll.setOnLongClickListener { view ->
            dispatchLongClick(binding.clPoll, bean)
            true
        }
        binding.tvTitle.setOnLongClickListener { view ->
            dispatchLongClick(binding.clPoll, bean)
            true
        }
        binding.text.setOnLongClickListener { view ->
            dispatchLongClick(binding.clPoll, bean)
            true
        }
        binding.ivMedia.setOnLongClickListener { view ->
            dispatchLongClick(binding.clPoll, bean);
            true
        }
        binding.imageLayout.root.setOnLongClickListener { view ->
            dispatchLongClick(binding.clPoll, bean);
            true
        }
    }

    /**
     * Stops only when canHandleLongClick() returns false. A null callbackManager or pollHandler
     * gives null, which passes the check, and the safe call then does nothing.
     */
    private fun dispatchLongClick(view: View, bean: BaseCommentItem) {
        // Dispatch long click action based on certain conditions
        if (callbackManager?.pollHandler?.canHandleLongClick() == false) {
            return
        }
        callbackManager?.pollHandler?.handleOptionClick(false, view, bean, this@ItemViewHolder)
    }


    override fun requestTextFocus(force: Boolean) {
        mBinding?.text?.let {
            softInputFocusHandler?.onContentFocusRequested(it, force)
        }
    }

    /**
     * Passes the text view, the adapter position and the current text length, which is 0 when the
     * text is null.
     */
    override fun notifyTextFocused() {
        mBinding?.text?.let {
            softInputFocusHandler?.onContentChanged(
                false,
                false,
                false,
                true,
                it,
                absoluteAdapterPosition,
                it.text?.length ?: 0
            )
        }
    }

    fun clearFocus() {
        mBinding?.text?.clearFocus()
    }

}
