/*
 * An editable text view built on RichEditText that colors links, intercepts Delete and Enter keys,
 * controls copy and cut, and reports taps as character offsets. Key and touch events reach the
 * superclass through wrappers that log any exception and return false. Copy removes characters
 * listed in CharacterSets.hiddenChars before writing plain text to the clipboard.
 * mNotifySelectionChange is false while setText runs and can be read by subclasses through the
 * protected accessors.
 */
package com.oplus.richtext.editor.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import com.dalreren.perftest.CharacterSets
import com.dalreren.perftest.Logger
import com.dalreren.perftest.OnDeleteActionListener
import com.dalreren.perftest.OnEnterKeyActionListener
import com.dalreren.perftest.OnTextClickActionListener
import com.dalreren.perftest.ClipboardReporter
import com.oplus.community.common.ui.action.RichEditText
import com.oplus.richtext.editor.R

/**
 * 可以感应链接item
 */
open class LinkEditText : RichEditText {

    private var textClickListener: OnTextClickActionListener? = null
    private var deleteActionListener: OnDeleteActionListener? = null

    /**
     * When true, Enter key-down events are consumed and never reach the text.
     */
    private var notEnterKey = false

    @JvmField
    protected var mNotifySelectionChange = true

    protected fun getMNotifySelectionChange(): Boolean = mNotifySelectionChange

    protected fun setMNotifySelectionChange(notify: Boolean) {
        mNotifySelectionChange = notify
    }

    /**
     * Only the three-argument constructor exists; the link color comes from the link_text_color
     * resource.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setLinkTextColor(context.getColor(R.color.link_text_color))
    }

    fun setNotEnterKey(state: Boolean) {
        notEnterKey = state
    }

    fun setOnTextClickActionListener(action: OnTextClickActionListener?) {
        textClickListener = action
    }

    fun getOnTextClickActionListener(): OnTextClickActionListener? = textClickListener

    fun setOnDeleteActionListener(action: OnDeleteActionListener?) {
        deleteActionListener = action
    }

    fun getOnDeleteActionListener(): OnDeleteActionListener? = deleteActionListener

    fun setOnEnterKeyActionListener(action: OnEnterKeyActionListener?) {
    }

    fun getOnEnterKeyActionListener(): OnEnterKeyActionListener? = null

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        mNotifySelectionChange = false
        super.setText(text, type)
        mNotifySelectionChange = true
    }

    /**
     * Only key-down events are examined. Delete with the caret at offset 0 and no selection
     * notifies deleteActionListener, and the event is still passed on. Enter is swallowed when
     * notEnterKey is set; if shouldSendDeleteKey returns true, a Delete key-down is dispatched in
     * place of the Enter.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    val select = selectionStart
                    val selectEnd = selectionEnd
                    if (select == 0 && select == selectEnd) {
                        Logger.d(TAG, "dispatchKeyEvent Del-Down: text[$text]")
                        deleteActionListener?.onDeleteAction(this)
                    }
                }

                KeyEvent.KEYCODE_ENTER -> {
                    if (notEnterKey) {
                        return true
                    }
                    if (shouldSendDeleteKey()) {
                        return callSuperDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    }
                }
            }
        }
        return callSuperDispatchKeyEvent(event)
    }

    /**
     * Any exception from the superclass is logged and reported as not handled.
     */
    private fun callSuperDispatchKeyEvent(event: KeyEvent?): Boolean {
        return try {
            super.dispatchKeyEvent(event)
        } catch (e: Exception) {
            Logger.e(TAG, "callForDispatchEvent error: $e")
            false
        }
    }

    /**
     * Defaults to false, so Enter is handled normally unless a subclass overrides this.
     */
    protected open fun shouldSendDeleteKey(): Boolean = false

    /**
     * i and j form the range used by cut: the ordered selection clamped at 0 when focused,
     * otherwise the whole text. Example: selection 7..3 while focused gives i=3, j=7; when
     * unfocused it gives 0..length. text!! throws if the text is null.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        val min = 0
        val text = text!!
        val max = text.length
        val i: Int
        val j: Int
        if (isFocused) {
            val selStart = selectionStart
            val selEnd = selectionEnd
            i = Math.max(min, Math.min(selStart, selEnd))
            j = Math.max(min, Math.max(selStart, selEnd))
        } else {
            i = min
            j = max
        }

        when (id) {
            // Copy always uses the current selection, even when the view is unfocused. Each
            // character found in hiddenChars is dropped; if the clipboard write throws, the
            // default handling runs instead.
            android.R.id.copy -> {
                val selStart = selectionStart
                val selEnd = selectionEnd
                val minSel = Math.max(min, Math.min(selStart, selEnd))
                val maxSel = Math.max(min, Math.max(selStart, selEnd))

                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val textStr = text.toString().subSequence(minSel, maxSel)
                val filteredText = buildString {
                    for (char in textStr) {
                        if (char !in CharacterSets.hiddenChars()) {
                            append(char)
                        }
                    }
                }
                try {
                    val clip = ClipData.newPlainText(null, filteredText)
                    clipboard?.setPrimaryClip(clip)
                    onCopyDone()
                    return true
                } catch (e: Exception) {
                    // falls back to the default handling
                }
            }
            // Cut writes the raw range, hidden characters included, then deletes that range; when
            // the view is unfocused, this empties the whole text.
            android.R.id.cut -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val content = text.toString().subSequence(i, j)
                val clip = ClipData.newPlainText(null, content)
                try {
                    clipboard?.setPrimaryClip(clip)
                    this.text?.delete(i, j)
                    return true
                } catch (e: Exception) {
                    // falls back to the default handling
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var select = false
        // On cancel, a reversed selection is put back in order before the superclass sees the
        // event.
        if (MotionEvent.ACTION_CANCEL == event.actionMasked) {
            adjustSelectionIndex()
        }
        // Tap reporting runs only when text is non-null; the superclass result is returned in both
        // cases.
        if (text != null) {
            select = callSuperTouchEvent(event)
            notifyTextClick(event)
        } else {
            select = callSuperTouchEvent(event)
        }
        return select
    }

    private fun callSuperTouchEvent(event: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            Logger.e(TAG, "callForTouchEvent error: $e")
            false
        }
    }

    /**
     * 通知text点击
     */
    private fun notifyTextClick(event: MotionEvent) {
        // Only ACTION_UP is reported. The touch point is turned into a character offset, and the
        // listener's completion reports success, which triggers onCopyDone.
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y
                val offset = getOffsetForPosition(x, y)
                textClickListener?.onTextClick(false, offset) { success ->
                    if (success) {
                        onCopyDone()
                    }
                }
            }
        }
    }

    fun onCopyDone() {
        ClipboardReporter.report()
    }

    /**
     * Swaps only when start > end, so (8, 2) becomes setSelection(2, 8); an out-of-range index is
     * logged and ignored.
     */
    private fun adjustSelectionIndex() {
        val start = selectionStart
        val end = selectionEnd
        Logger.d(TAG, "adjustSelectionIndex start = $start end = $end")
        if (start > end) {
            try {
                setSelection(end, start)
            } catch (e: IndexOutOfBoundsException) {
                Logger.e(TAG, "adjustSelectionIndex IndexOutOfBoundsException !")
            }
        }
    }

    companion object {
        private const val TAG = "LinkEditText"
    }
}
