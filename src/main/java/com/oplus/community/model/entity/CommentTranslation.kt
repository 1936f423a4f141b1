package com.oplus.community.model.entity

/**
 * The machine translation of a comment, and which text the comment shows.
 *
 * The original shows first ([isCollapsed]). Asking for a translation makes it [isEditing] until
 * the answer: then the translation shows ([isExpanded]) or, on failure, [isFlagged] with the
 * original. Restoring shows the original again and keeps the translation at hand.
 *
 * @property translatable Whether the comment can be translated at all.
 */
class CommentTranslation private constructor(val translatable: Boolean) {

    private var state = STATE_ORIGINAL

    /** The translation, once one arrived. */
    var cachedTranslation: String? = null
        private set

    /** The language translated from, as shown to the user. */
    var language: String? = null
        private set

    fun isCollapsed(): Boolean = state == STATE_ORIGINAL

    fun isEditing(): Boolean = state == STATE_TRANSLATING

    fun isExpanded(): Boolean = state == STATE_TRANSLATED

    fun isFlagged(): Boolean = state == STATE_FAILED

    /** Whether the comment shows its translation instead of its text. */
    fun shouldDisplayMerged(): Boolean = state == STATE_TRANSLATED

    fun mergedText(): String? = cachedTranslation

    fun onTranslateStart() {
        state = STATE_TRANSLATING
    }

    /**
     * The request finished; the translation shows once it is at hand.
     */
    fun onTranslateFinished() {
        state = if (cachedTranslation.isNullOrEmpty()) STATE_ORIGINAL else STATE_TRANSLATED
    }

    fun showTranslation(text: String?, language: String?) {
        if (!text.isNullOrEmpty()) {
            cachedTranslation = text
            this.language = language
            state = STATE_TRANSLATED
        }
    }

    fun onTranslateFailed() {
        state = STATE_FAILED
    }

    /** "See original". */
    fun onRestoreSuccess() {
        state = STATE_ORIGINAL
    }

    fun reset() {
        state = STATE_ORIGINAL
    }

    companion object {
        private const val STATE_ORIGINAL = 0
        private const val STATE_TRANSLATING = 1
        private const val STATE_TRANSLATED = 2
        private const val STATE_FAILED = 3

        fun create(translatable: Boolean): CommentTranslation = CommentTranslation(translatable)
    }
}
