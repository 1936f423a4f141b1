/*
 * Wraps the editor's input connection so that newline commits and backspaces get custom handling.
 * commitText strips newlines or turns them into Enter key events. sendKeyEvent makes a backspace
 * delete a whole range found by SpanUtils.findDeletionRange. Delete-surrounding-text calls for one
 * character before the cursor become a DEL key pair that goes through sendKeyEvent. All other
 * input passes to the wrapped target unchanged.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo

import com.oplus.community.common.ui.action.RichEditText

/**
 * 输入连接包装器：处理换行提交以及退格时按范围整体删除
 */
class RichInputConnection(
    target: InputConnection?,
    mutable: Boolean,
    private val richEditText: RichEditText
) : InputConnectionWrapper(target, mutable) {

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        // 拦截换行符输入
        if (text?.contains("\n") == true) {
            // Strips the newlines, e.g. "ab\n" becomes "ab". With send-on-enter, every
            // newline is stripped and Enter is sent only if the commit succeeded.
            if (text.length > 1) {
                val newText: CharSequence = text.filter { it != '\n' }
                if (richEditText.isSendOnEnter()) {
                    val result = super.commitText(newText, newCursorPosition)
                    if (result) {
                        sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                    }
                    return result
                }
                // Without send-on-enter the stripped text is committed and no Enter is sent.
                return super.commitText(newText, newCursorPosition)
            }
            // A lone "\n" is never committed as text: only an Enter key down is sent, and false is
            // returned.
            sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            return false
        }
        return super.commitText(text, newCursorPosition)
    }

    override fun commitContent(
        inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?
    ): Boolean {
        return super.commitContent(inputContentInfo, flags, opts)
    }

    /**
     * Only an ACTION_DOWN DEL with a collapsed cursor after position 0 is intercepted; selections,
     * the start of the text and key up events go to the target.
     */
    override fun sendKeyEvent(event: KeyEvent): Boolean {
        // 处理退格键删除事件
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
            // 获取当前文本内容和光标位置
            val currentText = richEditText.text ?: return super.sendKeyEvent(event)
            val selectionStart = richEditText.selectionStart
            val selectionEnd = richEditText.selectionEnd

            // 只处理没有选中文本的情况
            if (selectionEnd == selectionStart && selectionStart - 1 >= 0) {
                // 获取光标前一个字符
                val charBeforeCursor = currentText[selectionStart - 1].toString()

                // 光标前是空格时从空格处开始检查，否则从光标处开始
                val characterStartPosition = if (charBeforeCursor == " ") {
                    // E.g. in "ab c" with the cursor at 3, the char at 2 is a space, so the search
                    // starts at 2; with the cursor at 4 it starts at 4.
                    selectionStart - 1
                } else {
                    selectionStart
                }

                val deletionRange = SpanUtils.findDeletionRange(
                    currentText,
                    characterStartPosition,
                    characterStartPosition,
                    selectionStart,
                    selectionEnd
                )

                // A found range is deleted from the editor's text directly and the event is
                // consumed, so the target never sees this DEL; a null range falls back to normal
                // key handling.
                if (deletionRange != null) {
                    richEditText.text?.delete(deletionRange.first, deletionRange.second)
                    return true
                }
            }
        }
        return super.sendKeyEvent(event)
    }

    /**
     * A one-character backward delete is turned into DEL key events, so it gets the same range
     * deletion as a backspace key; other lengths use the default.
     */
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        handleBackspace(beforeLength, afterLength)?.let { return it }
        return super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
        handleBackspace(beforeLength, afterLength)?.let { return it }
        return super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)
    }

    /**
     * Null means "use the default". Otherwise the result is key down and key up combined with &&,
     * so key up is sent only if key down returned true.
     */
    private fun handleBackspace(beforeLength: Int, afterLength: Int): Boolean? {
        return when {
            beforeLength == 1 && afterLength == 0 -> {
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }

            else -> null
        }
    }
}
