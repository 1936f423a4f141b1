package com.dalreren.perftest

import com.oplus.richtext.editor.styles.ArticleStyle

/**
 * Receives the rich-text toolbar's actions: the insert buttons and the styles chosen in its
 * panel.
 */
interface ActionToolBarListener {
    fun onEditFontPre()
    fun onInsertMedia()
    fun onInsertMediaWithDefaults()
    fun onInsertSticker()
    fun onInsertLink()
    fun onInsertUser()
    fun onInsertDivider()
    fun onOpenFeatureExtends()

    /**
     * Applies [style] with [value] to the editor's selection; true when handled.
     */
    fun <V, C : Parent> onStyleSelected(style: ArticleStyle<V, C>, value: V): Boolean

    fun addTopic() {}

    fun insertMedia() = onInsertMedia()
    fun insertSticker() = onInsertSticker()
    fun insertLink() = onInsertLink()
    fun insertUser() = onInsertUser()
    fun insertMore() = onOpenFeatureExtends()
}
