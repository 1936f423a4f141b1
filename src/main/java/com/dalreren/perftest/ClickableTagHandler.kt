/*
 * Html.TagHandler that makes the text between <clickable> and </clickable> tags clickable, with a
 * ClickableTextSpan that runs the given handler. The opening tag places a zero-width ClickableMark
 * at the current end of the output. The closing tag looks that mark up, removes it, and spans from
 * the mark's position to the end.
 */
package com.dalreren.perftest

import android.text.Editable
import android.text.Html
import android.text.Spannable
import org.xml.sax.XMLReader

class ClickableTagHandler(
    private val clickHandler: () -> Unit
) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        val length = output.length
        if (tag.equals("clickable", ignoreCase = true)) {
            if (opening) {
                // 标签开始：记录起始位置
                output.setSpan(ClickableMark(), length, length, Spannable.SPAN_MARK_MARK)
            } else {
                // 标签结束：应用点击事件
                val span = findLastSpan(output, ClickableMark::class.java) ?: return
                val start = output.getSpanStart(span)
                output.removeSpan(span)
                // An empty tag pair leaves start equal to length, so no clickable span is added.
                if (start != length) {
                    output.setSpan(
                        ClickableTextSpan(clickHandler),
                        start,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
