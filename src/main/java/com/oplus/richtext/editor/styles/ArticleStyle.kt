/*
 * Common base for editor styles: subclasses supply how a value is applied, the range they act on
 * and a span collector, and this class uses them to find and remove spans of the style's own span
 * class. That class is read at runtime from the last generic argument of the concrete class's
 * direct superclass, and the collector is cached per instance.
 */
package com.oplus.richtext.editor.styles

import android.text.Spannable
import com.dalreren.perftest.Parent
import com.dalreren.perftest.SpanCollector
import com.dalreren.perftest.SpanMatchMode
import com.dalreren.perftest.TextRange
import com.oplus.richtext.editor.view.ArticleRichEditText
import java.lang.reflect.ParameterizedType

/**
 * 文章样式基类
 */
abstract class ArticleStyle<V, C : Parent> {

    abstract fun applyToSelection(editor: ArticleRichEditText, value: V): Boolean

    /**
     * 清除富文本的样式
     * @param editor 编辑器
     */
    fun clearFormattingInSelection(editor: ArticleRichEditText) {
        editor.text?.let { editable ->
            val selectionRange = if (TextRange(editor).isCollapsed) {
                TextRange(0, editor.text?.length ?: 0)
            } else {
                getSelection(editor)
            }
            getSpans(editable, selectionRange, SpanMatchMode.EXACT).forEach {
                editor.text?.removeSpan(it)
            }
        }
    }

    abstract fun analyticsValueFor(value: V): String?

    protected abstract fun newSpanCollector(spanClazz: Class<out Parent>): SpanCollector

    protected abstract fun getSelection(editor: ArticleRichEditText): TextRange

    private var mSpanCollector: SpanCollector? = null

    fun getSpans(str: Spannable, selection: TextRange, mode: SpanMatchMode): MutableList<Parent> {
        if (mSpanCollector == null) {
            @Suppress("UNCHECKED_CAST")
            mSpanCollector = newSpanCollector(
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.last() as Class<out Parent>
            )
        }
        return mSpanCollector!!.collect(str, selection, mode)
    }

}
