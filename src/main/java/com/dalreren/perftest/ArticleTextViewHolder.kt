/*
 * Shows one article text item in a comment list, with emoticon-aware text. At construction it
 * wires cursor-flash and copy actions on the text view. Quoting is turned on only when the handler
 * has an author and a click callback was given.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import android.widget.TextView
import com.oplus.community.circle.R

class ArticleTextViewHolder(
    parent: ViewGroup,
    handler: CommentHandler,
    private val clickCallback: ((Quotable) -> Unit)?,
) : BeanBindingViewHolder<ArticleTextBinding>(
    parent,
    layoutId,
    handler
) {

    private val textQuoteHelper: TextQuoteHelper?

    init {
        val info = handler.getAuthor()
        // If either the author or the callback is missing, the helper stays null, so no quoting is
        // bound.
        textQuoteHelper =
            if (info != null && clickCallback != null) TextQuoteHelper(handler, info, clickCallback)
            else null
        binding?.articleText?.setTextActionListeners(::flashCursor, ::copyText)
        if (textQuoteHelper != null) {
            binding?.articleText?.let { textQuoteHelper.bindTextView(it) }
        }
    }

    /**
     * The base class binds first, then the item's content is set as emoticon text.
     */
    override fun bindItem(bean: BaseCommentItem) {
        super.bindItem(bean)
        binding?.articleText?.let {
            it.setEmoticonText(bean.content)
        }
    }

    companion object {
        val layoutId = R.layout.article_item_text
        private fun flashCursor(textView: TextView?) {
            textView?.apply {
                // Hiding and then showing the cursor restarts its blink.
                isCursorVisible = false
                isCursorVisible = true
            }
        }

        private fun copyText(textView: TextView?) {
            textView?.text?.copyToClipboard()
        }
    }
}
