/*
 * Shows one article text block in a rich editor and connects it to the soft-keyboard focus
 * handler. bindBean copies the layout flags from a TextItem into fields, sets spacing and
 * long-press handling, calls the base binding, wires focus callbacks and finally loads the rich
 * content. The three flag fields are shared state that applySoftInputState later reports to the
 * handler, so they must be set before a refocus callback fires.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.publisher.R
import com.oplus.community.resources.R as ResourcesR
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 *
 * ArticleContentViewHolder - 文章内容ViewHolder
 *
 *  该类用于显示文章内容的ViewHolder
 */
open class ArticleContentViewHolder(
    parent: ViewGroup,
    callbackManager: CallbackManager?,
    private val softInputFocusHandler: SoftInputFocusHandler?
) :
    BindingViewHolder<ContentHolder>(
        parent,
        R.layout.adapter_item_article_content,
        callbackManager
    ) {

    /**
     * These flags are only assigned when the bound item is a TextItem, so for any other item they
     * keep the values from the bean previously bound to this holder.
     */
    private var hasLargeMargin = false
    private var showPadding = false
    private var disableLongClick = false


    /**
     * Bind article bean
     *
     * 绑定文章实体
     *
     * @param bean article bean.
     */
    override fun bindBean(bean: ArticleBean) {
        val item = bean.item()
        binding?.richEditText?.apply {
            if (item is TextItem) {
                hasLargeMargin = item.hasLargeMargin()
                showPadding = item.showPadding()
                disableLongClick = item.disableLongClick()
                hint = item.hint()
                applyLayoutSpacing(this)
            }
        }
        // Long presses are swallowed only for items that are both marked to disable them and not
        // editable; otherwise the listener is cleared so a reused holder does not keep the
        // blocking one.
        if (disableLongClick && !item.isEditable()) {
            binding?.richEditText?.setOnLongClickListener { true }
        } else {
            binding?.richEditText?.setOnLongClickListener(null)
        }
        super.bindBean(bean)

        binding?.richEditText?.apply {
            // Refocus reports the editor state only for editable items, while a soft-input request
            // on a non-editable item shows a toast instead of opening the keyboard.
            EditTextFocusHelper.bindFocus(
                position = absoluteAdapterPosition,
                bean = bean,
                editText = this,
                dispatcher = callbackManager,
                onRefocus = {
                    if (item.isEditable()) {
                        applySoftInputState()
                    }
                },
                onTriggerSoftInput = { byUser ->
                    if (!item.isEditable()) {
                        showToast(
                            AppComponent.instance.context,
                            ResourcesR.string.publisher_content_can_not_change_tips
                        )
                    } else {
                        requestSoftInput(byUser)
                    }
                }
            )
            if (item is TextItem) {
                // The rich content is set only after focus binding.
                RichTextHelper.setRichContent(this, item.content())
            }
        }
    }

    /**
     * Request soft input focus for the content editor.
     */
    override fun requestSoftInput(force: Boolean) {
        // The force flag is passed through unchanged, and nothing happens when the binding or
        // handler is null.
        binding?.richEditText?.let { softInputFocusHandler?.onContentFocusRequested(it, force) }
    }

    /**
     * 将输入框当前状态通知给软键盘焦点处理器
     */
    override fun applySoftInputState() {
        binding?.richEditText?.let {
            // Passes the three stored flags, a fixed false, the editor, its adapter position and
            // the text length, which is 0 when the text is null.
            softInputFocusHandler?.onContentChanged(
                hasLargeMargin, showPadding, disableLongClick, false,
                it, absoluteAdapterPosition, it.text?.length ?: 0
            )
        }
    }


    /**
     * A large margin wins over padding: margins become 12dp top and 20dp bottom. Only when it is
     * unset does showPadding or disableLongClick give 20dp start and end and 16dp bottom padding.
     * The cast requires MarginLayoutParams.
     */
    private fun applyLayoutSpacing(editText: ArticleRichEditText) {
        if (hasLargeMargin) {
            val layoutParams = editText.layoutParams as ViewGroup.MarginLayoutParams
            val top = dpToPx(editText.context, 12f)
            val bottom = dpToPx(editText.context, 20f)
            layoutParams.topMargin = top
            layoutParams.bottomMargin = bottom
            editText.layoutParams = layoutParams
        } else if (showPadding || disableLongClick) {
            binding?.richEditText?.let {
                val start = dpToPx(editText.context, 20f)
                val end = dpToPx(editText.context, 20f)
                val bottom = dpToPx(editText.context, 16f)
                it.setPadding(start, 0, end, bottom)
            }
        }
    }
}
