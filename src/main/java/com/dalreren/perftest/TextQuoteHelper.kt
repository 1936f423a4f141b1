/*
 * Lets the user quote either a text selection or a long-pressed image, attributed to author. At
 * most one target is bound at a time: a TextView gets the text selection callback, an ImageView
 * gets a long-click listener that opens a floating mode, and binding either one unbinds the other.
 * Both callbacks inflate the quote menu, record the live mode, notify handler, and show the quote
 * item only when quoting is enabled. Choosing quote passes a TextQuote or ImageQuote to callback
 * and finishes the mode. dismissActionMode ends any live mode.
 */
package com.dalreren.perftest

import android.text.SpannableString
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import com.oplus.community.circle.R
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.resources.R.string
import kotlin.math.max
import kotlin.math.min

class TextQuoteHelper(
    private val handler: CommentHandler,
    val author: UserInfo,
    val callback: (Quotable) -> Unit
) {
    /**
     * Only one of selectedTextView and selectedAttachment is set at a time, because each bind
     * method clears the other.
     */
    private var selectedTextView: TextView? = null
    private var selectedAttachment: Pair<ImageView, AttachmentInfoDTO>? = null
    /**
     * Set when a mode is created and cleared when it is destroyed; dismissActionMode finishes it
     * through this field.
     */
    private var actionMode: ActionMode? = null

    /**
     * min and max apply only when the text, or its convertToLocalUrl result, is a SpannableString;
     * any other type is returned whole via toString.
     */
    private fun buildQuoteContent(
        content: CharSequence?,
        min: Int,
        max: Int,
        isCovertToLocalUrl: Boolean = false
    ): String =
        when (val spanned = if (isCovertToLocalUrl) content?.convertToLocalUrl() else content) {
            is SpannableString -> spanned.extractPlainText(min, max)
            else -> spanned.toString()
        }

    private fun SpannableString.extractPlainText(start: Int, end: Int): String =
        subSequence(start, end).trim().let { trimmed ->
            var extractPlainText: CharSequence = trimmed
            try {
                while (extractPlainText.length > 1 && extractPlainText.startsWith("\n")) {
                    extractPlainText = extractPlainText.removeRange(0, 1)
                }
            } catch (e: Exception) {
                CommunityLog.d("tag", "error", e)
            }
            // Returning "" lets the caller's isBlank check show the empty-quote toast.
            if (extractPlainText.isBlank()) {
                return@let ""
            }
            ArticleRichTextFormatter.serializeSpanned(extractPlainText)
        }

    private val textActionCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(
            mode: ActionMode?,
            menu: Menu?
        ): Boolean {
            mode?.menuInflater?.inflate(R.menu.menu_quote, menu)
            // Records the mode and tells handler that this helper started one, each time a menu is
            // created.
            attachActionMode(mode)
            return true
        }

        override fun onPrepareActionMode(
            mode: ActionMode?,
            menu: Menu?
        ): Boolean {
            menu?.findItem(R.id.action_quote)?.isVisible =
                AppComponent.instance.isQuoteEnabled()
            return false
        }

        override fun onActionItemClicked(
            mode: ActionMode?,
            item: MenuItem?
        ): Boolean {
            if (item?.itemId == R.id.action_quote) {
                selectedTextView?.let { textView ->
                    val selectionStart = textView.selectionStart
                    val selectionEnd = textView.selectionEnd
                    // Selection ends are reversed when dragged backwards and are -1 with no
                    // selection. For example, 12 and 4 become 4 to 12, and -1 and -1 become 0 to
                    // 0.
                    val start = min(selectionStart, selectionEnd).coerceAtLeast(0)
                    val end = max(selectionStart, selectionEnd).coerceAtLeast(0)
                    // This first pass, without URL conversion, drives the blank check. The
                    // converted second pass is passed to TextQuote alongside it.
                    val quoteContent = buildQuoteContent(textView.text, start, end)
                    if (quoteContent.isBlank()) {
                        selectedTextView?.context?.showToastRes(string.nova_community_quote_empty_content)
                    } else {
                        callback(TextQuote(author, quoteContent, buildQuoteContent(textView.text, start, end, true)))
                    }
                }
                // Finishing here runs onDestroyActionMode, which clears actionMode, whether or not
                // a quote was produced.
                mode?.finish()
                return true
            }
            // Other items return false, leaving them to the system.
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            clearActionMode()
        }

    }

    private fun clearActionMode() {
        actionMode = null
    }

    private fun attachActionMode(mode: ActionMode?) {
        actionMode = mode
        handler.onActionModeStarted(this)
    }

    /**
     * Bind TextView
     */
    fun bindTextView(textView: TextView) {
        // Identity comparison, so rebinding the same view keeps the current callback and
        // attachment.
        if (selectedTextView === textView) {
            return
        }
        // Detaches the previous targets so they stop opening this helper's quote menu.
        selectedTextView?.customSelectionActionModeCallback = null
        selectedAttachment?.first?.setOnLongClickListener(null)
        selectedAttachment = null
        textView.customSelectionActionModeCallback = textActionCallback
        selectedTextView = textView
    }

    /**
     * Bind ImageView
     */
    fun bindImage(imageView: ImageView, attachment: AttachmentInfoDTO) {
        // The view and the attachment are both compared by identity, so a new attachment on the
        // same view rebinds it.
        if (selectedAttachment?.first === imageView && selectedAttachment?.second === attachment) {
            return
        }
        selectedTextView?.customSelectionActionModeCallback = null
        selectedTextView = null
        selectedAttachment?.first?.setOnLongClickListener(null)
        selectedAttachment = imageView to attachment
        // Returning true consumes the long-click. imageActionCallback is read only when the press
        // happens, after construction.
        imageView.setOnLongClickListener {
            it.startActionMode(imageActionCallback, ActionMode.TYPE_FLOATING)
            true
        }
    }

    private val imageActionCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(
            mode: ActionMode?,
            menu: Menu?
        ): Boolean {
            mode?.menuInflater?.inflate(R.menu.menu_quote, menu)
            attachActionMode(mode)
            return true
        }

        override fun onPrepareActionMode(
            mode: ActionMode?,
            menu: Menu?
        ): Boolean {
            menu?.findItem(R.id.action_quote)?.isVisible =
                AppComponent.instance.isQuoteEnabled()
            return false
        }

        override fun onActionItemClicked(
            mode: ActionMode?,
            item: MenuItem?
        ): Boolean {
            if (item?.itemId == R.id.action_quote) {
                // Only the attachment is used; the bound view is ignored.
                selectedAttachment?.let { (_, attachment) ->
                    callback(ImageQuote(author, attachment))
                }
                mode?.finish()
                return true
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            clearActionMode()
        }

    }

    /**
     * Close ActionMode
     */
    fun dismissActionMode() {
        // Finishing triggers onDestroyActionMode, which nulls actionMode. Nothing happens when no
        // mode is live.
        actionMode?.finish()
    }
}
