/*
 * Connects a rich-text toolbar to an editor. Toolbar actions are forwarded to the
 * EditorInsertActions listener, and style picks are logged and applied to the editor. Selection
 * and deletion events from the editor are turned back into toolbar state updates. bind attaches
 * the toolbar and listener, and setEditText attaches the editor; until each is called, the
 * matching calls do nothing. Both can be called again to swap targets.
 */
package com.dalreren.perftest

import android.util.SparseBooleanArray
import com.oplus.richtext.editor.styles.ArticleAlignStyle
import com.oplus.richtext.editor.styles.ArticleCharacterStyle
import com.oplus.richtext.editor.styles.ArticleStyle
import com.oplus.richtext.editor.view.ArticleRichEditText
import com.oplus.richtext.editor.view.ArticleRichToolBar

class RichEditorToolbarController(
        private val screenName: String,
        private val threadCategory: String
) : ActionToolBarListener {
    var toolBar: ArticleRichToolBar? = null
        private set
    private var editText: ArticleRichEditText? = null
    private var listener: EditorInsertActions? = null

    fun bind(isInMultiWindowMode: Boolean, richToolbar : ArticleRichToolBar?, listener: EditorInsertActions?) {
        this.listener = listener
        toolBar = richToolbar

        richToolbar?.setMultiWindowMode(isInMultiWindowMode)
        richToolbar?.setActionToolBarListener(this)
    }

    override fun onInsertSticker() {
        listener?.insertSticker()
    }

    override fun onInsertUser() {
        listener?.insertUser()
    }

    override fun onInsertMediaWithDefaults() {
        listener?.addPictureWithDefaultBound()
    }

    override fun onInsertMedia() {
        listener?.insertMedia(false)
    }

    override fun onInsertLink() {
        listener?.insertLink()
    }

    override fun onInsertDivider() {
        listener?.insertDivider()
    }

    override fun onOpenFeatureExtends() {
        listener?.openFeatureExtends()
    }

    override fun onEditFontPre() {
        listener?.onEditFontPre()
    }

    override fun addTopic() {
        listener?.insertTopic()
    }

    /**
     * Logs the choice with the screen name and thread category, then applies it. It returns true
     * on every path, including when the editor is missing or applyStyle fails.
     */
    override fun <V, C : Parent> onStyleSelected(style: ArticleStyle<V, C>, value: V): Boolean {
        AnalyticsLogger.logEvent(
                "logEventRichEditorPublishNewThreads",
                "screen_name" to screenName,
                "thread_category" to threadCategory,
                "action" to style.analyticsValueFor(value)
        )
        // When applyStyle returns false the refresh is skipped; a null editor falls through, but
        // the refresh block then does nothing.
        if (editText?.applyStyle(style, value) == false) return true

        when (style) {
            is ArticleCharacterStyle, is ArticleAlignStyle -> {
                // Refresh formatting while keeping the selection, without firing selection callbacks
                editText?.let { edit ->
                    edit.setNotifySelectionChangeEnabled(false)
                    // The bounds are read before postFormat and set back after it, so the user's
                    // selection survives the reformat.
                    val selectionStart = edit.selectionStart
                    val selectionEnd = edit.selectionEnd
                    edit.postFormat()
                    edit.setSelection(selectionStart, selectionEnd)
                    edit.setNotifySelectionChangeEnabled(true)
                }
            }
        }
        return true
    }

    /**
     * Unhooks both callbacks from the previous editor before storing the new one, so the old
     * editor stops calling into this controller; passing null only unhooks.
     */
    fun setEditText(editText: ArticleRichEditText?) {
        this.editText?.onCustomSelectionChanged = null
        this.editText?.flushParagraphStyles = null
        this.editText = editText
        // The lambda's second and third arguments, named lengthAfter and lengthBefore, are passed
        // on as start and end.
        this.editText?.onCustomSelectionChanged = { et, lengthAfter, lengthBefore ->
            applyStylesToRange(et, lengthAfter, lengthBefore)
        }
        this.editText?.flushParagraphStyles = { text, deletedSpanCharArray ->
            flushDeletedSpans(text, deletedSpanCharArray)
        }
    }

    /**
     * Refreshes the toolbar for start through end of the editor's text and also passes whether the
     * default font size is set; a null toolBar is passed on unchanged.
     */
    fun applyStylesToRange(editText: ArticleRichEditText, start: Int, end: Int) {
        ToolbarStateSyncer.onSelectionChanged(
                editText.isSetDefaultFontSize(),
                toolBar,
                editText.text,
                start,
                end
        )
    }

    /**
     * Hands the deleted-span flags to RichTextStyleApplier, with a callback that re-syncs the
     * toolbar for each affected range.
     */
    fun flushDeletedSpans(editText: ArticleRichEditText, deletedSpanCharArray: SparseBooleanArray) {
        RichTextStyleApplier.updateSpanStyles(editText, deletedSpanCharArray) { et, lengthAfter, lengthBefore ->
            applyStylesToRange(et, lengthAfter, lengthBefore)
        }
    }
}
