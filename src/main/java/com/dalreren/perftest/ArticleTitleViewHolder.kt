/*
 * Binds the title row of the editor. bind sets the long-press behaviour and the hint from a
 * TitleItem, runs the base binding, and then hands focus to EditorFocusBinder with two callbacks.
 * One callback hides input when the title is editable. The other requests input, or shows a toast
 * when the title is fixed. Input requests and hides are passed on to the handler given to the
 * constructor.
 */
package com.dalreren.perftest

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import com.oplus.community.resources.R

internal class ArticleTitleViewHolder(
    parent: ViewGroup,
    callbackManager: CallbackManager?,
    private val softInputFocusHandler: (ArticleEditCallback)?,
) : BindingViewHolder<ArticleTitleBinding>(
    parent,
    com.oplus.community.publisher.R.layout.adapter_item_article_title,
    callbackManager
) {
    override fun bind(bean: BaseCommentItem) {
        val model = bean.item
        if (model is TitleItem) {
            // Returning true consumes the long press. The else branch clears the listener because
            // a recycled row may still carry a previous item's listener.
            if (model.isLongPressEnabled && !model.isEditable) {
                binding?.titleView?.setOnLongClickListener { true }
            } else {
                binding?.titleView?.setOnLongClickListener(null)
            }
            binding?.titleView?.hint = model.hint
        }
        super.bind(bean)
        binding?.titleView?.apply {
            setSetDefaultFontSize(false)
            EditorFocusBinder.bindFocus(absoluteAdapterPosition, bean, this, callbackManager, {
                if (model.isEditable) hideSoftInput()
            }, { onlyClick ->
                if (!model.isEditable) AppComponent.instance.context.showToast(
                    R.string.publisher_title_can_not_change_tips
                ) else requestSoftInput(onlyClick)
            })
            // The title the row holds (an edited thread's) shows in its editor.
            if (model is TitleItem) RichTextHelper.setRichContent(this, model.text?.let { SpannableStringBuilder(it) })
        }
    }

    /**
     * Uses the callback to set focus of the current editor.
     */
    override fun requestSoftInput(force: Boolean) {
        // Does nothing when the binding or the handler is null.
        binding?.titleView?.let { softInputFocusHandler?.onContentFocusRequested(it, force) }
    }

    /**
     * Uses the callback to report the focused title editor and its position.
     */
    override fun hideSoftInput() {
        binding?.titleView?.let { softInputFocusHandler?.onTitleFocused(it, absoluteAdapterPosition) }
    }
}
