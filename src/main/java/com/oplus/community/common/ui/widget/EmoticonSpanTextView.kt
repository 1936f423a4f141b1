package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dalreren.perftest.ItemContent
import com.dalreren.perftest.TextItem

/**
 * Shows rich text with its spans (mentions, links, stickers and emoticons) and lets the holder
 * take over the selection's copy action.
 */
class EmoticonSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var onCursorReset: ((TextView?) -> Unit)? = null
    private var onCopy: ((TextView?) -> Unit)? = null

    /**
     * Shows the text of [content] (a [TextItem]'s spanned text); other content shows nothing.
     */
    fun setEmoticonText(content: ItemContent?) {
        setText((content as? TextItem)?.spanned, BufferType.SPANNABLE)
    }

    /**
     * [onCursorReset] ends the selection after an action; [onCopy] copies the text in place of the
     * framework's copy.
     */
    fun setTextActionListeners(onCursorReset: (TextView?) -> Unit, onCopy: (TextView?) -> Unit) {
        this.onCursorReset = onCursorReset
        this.onCopy = onCopy
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val copy = onCopy
        if (id == android.R.id.copy && copy != null) {
            copy(this)
            onCursorReset?.invoke(this)
            return true
        }
        return super.onTextContextMenuItem(id)
    }
}
