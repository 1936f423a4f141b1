package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * Keeps the editor's last text row tall enough to fill the list, so that a tap anywhere under the
 * rows lands in the text.
 */
object EditorStateHelper {
    fun handleEditorChanged(
        mode: Int,
        position: Int,
        editText: ArticleRichEditText?,
        richRecycler: RecyclerView,
        adapterReady: () -> Boolean,
        hasThreeItems: () -> Boolean,
        lastIndex: () -> Int,
        itemHeightResolver: (Int) -> Int,
    ) {
        if (editText == null || position != lastIndex() || richRecycler.height <= 0) return
        val othersHeight = (0 until position).sumOf { itemHeightResolver(it) }
        editText.minHeight = (richRecycler.height - othersHeight).coerceAtLeast(0)
    }
}
