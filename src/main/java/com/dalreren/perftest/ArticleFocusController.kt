/*
 * Keeps the selection, cursor and focus of a title or content rich editor in step with a stored
 * focus position, and decides when to bring up the soft keyboard. Both focus handlers first check
 * the position against the helper. A valid position restores the helper's saved range, shows the
 * cursor and requests focus, then hands off to onContentFocusRequested if the helper asks for
 * content focus. An invalid position hides the cursor. Keyboard display and the font button state
 * are driven by the optional lambdas passed at construction.
 */
package com.dalreren.perftest

import com.oplus.richtext.editor.view.ArticleRichEditText

class ArticleFocusController(
    private val publisherFocusInfoHelper: PublisherFocusInfoHelper,
    private var callItemList: (() -> List<ArticleCallItem>?)? = null,
    private var modifyFontBtnSelectState: ((Boolean) -> Unit)? = null,
    private var allowShowSoftInput: (() -> Boolean)? = null,
) : ArticleEditCallback {
    override fun onTitleFocused(titleEditText: ArticleRichEditText, position: Int) {
        // A position of -1 fails at once, without asking the helper.
        val isValid = position!=-1 && publisherFocusInfoHelper.isPositionValid(position)
        if (isValid) {
            val info = publisherFocusInfoHelper.getFocusInfo()
            titleEditText.setSelection(info.start, info.end)
            titleEditText.isCursorVisible = true
            if (!titleEditText.hasFocus()) {
                titleEditText.requestFocus()
            }
            // Passing false means the keyboard opens only if allowShowSoftInput returns true.
            if (publisherFocusInfoHelper.isRequestContentFocus()) onContentFocusRequested(titleEditText, false)
        } else {
            titleEditText.isCursorVisible = false

            // Focus is dropped only for a collapsed caret, so an active range selection keeps
            // focus.
            if (titleEditText.hasFocus() && titleEditText.selectionStart == titleEditText.selectionEnd)
                titleEditText.clearFocus()
        }
    }

    override fun onContentFocusRequested(editText: ArticleRichEditText, isForceHide: Boolean) {
        if (isForceHide) {
            modifyFontBtnSelectState?.invoke(false)
        }
        // A null allowShowSoftInput counts as false, so then only a forced call shows the
        // keyboard.
        if (allowShowSoftInput?.invoke()==true || isForceHide) {
            editText.showSoftInput()
        }
    }

    override fun onContentChanged(
        isMomentContent: Boolean,
        isArticleContent: Boolean,
        isPollContent: Boolean,
        isPollOption: Boolean,
        contentEditText: ArticleRichEditText,
        position: Int,
        contentTextLength: Int
    ) {
        val isValid = position !=-1 && publisherFocusInfoHelper.isPositionValid(position)
        if (isValid) {
            val length = contentEditText.length()
            val info = publisherFocusInfoHelper.getFocusInfo()
            // Unlike the title path, the saved range is applied only if both ends fit the text,
            // e.g. start 3 and end 8 with length 5 skips setSelection.
            if ((info.start <= length) && (info.end <= length)) {
                contentEditText.setSelection(info.start, info.end)
            }
            contentEditText.isCursorVisible = true

            CircleItemBinder.updateContentType(
                isMomentContent,
                isArticleContent,
                isPollContent,
                isPollOption
            )
            // Span counting is skipped for moment content and poll options.
            if (!isMomentContent && !isPollOption) {
                getCallItemCount()
            }
            if (!contentEditText.hasFocus()) {
                contentEditText.requestFocus()
            }
            if (publisherFocusInfoHelper.isRequestContentFocus()) onContentFocusRequested(
                contentEditText,
                false
            )
        } else {
            contentEditText.isCursorVisible = false

            //如果有当前编辑有焦点，并且没有文本选择的话。我就需要清除下一次焦点。
            if (contentEditText.hasFocus() && contentEditText.selectionStart == contentEditText.selectionEnd) {
                contentEditText.clearFocus()
            }
        }
    }

    /**
     * Yields 0 when either the lambda or the list it returns is null.
     */
    private fun getCallItemCount(): Int = callItemList?.invoke()?.countSpanText() ?: 0


}
