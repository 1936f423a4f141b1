package com.oplus.community.model.entity

/**
 * The machine translation of a thread, and whether it is shown instead of the original.
 *
 * It starts with the original shown ([canTranslate]). Asking for the translation makes it
 * [isTranslating]; the result makes it [isTranslated], which applies the translated texts
 * ([isApplied]); [reset] shows the original again but keeps the translation for next time.
 */
class ThreadTranslation {

    private var state = STATE_ORIGINAL

    private var title: String? = null

    private var content: String? = null

    private var hiddenContent: String? = null

    private var options: List<PollOption>? = null

    /** The translated text, once a translation arrived. */
    var translatedText: String? = null
        private set

    /** The language translated from, as shown to the user. */
    var label: String? = null
        private set

    fun canTranslate(): Boolean = state == STATE_ORIGINAL

    fun isTranslating(): Boolean = state == STATE_TRANSLATING

    fun isTranslated(): Boolean = state == STATE_TRANSLATED

    /** Whether the translated texts are shown. */
    fun isApplied(): Boolean = state == STATE_TRANSLATED

    /** Whether a translation is at hand. */
    fun isModified(): Boolean = !translatedText.isNullOrEmpty()

    fun getTitle(): String? = title

    fun getContent(): String? = content

    fun getHiddenContent(): String? = hiddenContent

    fun getOptions(): List<PollOption>? = options

    fun showTranslateLoading() {
        state = STATE_TRANSLATING
    }

    /**
     * Takes a translation and shows it. A null [text] keeps the translation at hand.
     */
    fun setTranslateResult(title: String?, text: String?, label: String?, options: List<PollOption>?) {
        if (text != null) {
            this.title = title
            this.content = text
            this.translatedText = text
            this.label = label
            this.options = options
        }
        state = STATE_TRANSLATED
    }

    /** The translation failed or was withdrawn: the original shows. */
    fun hideTranslate() {
        state = STATE_ORIGINAL
    }

    /** Before asking again: the original shows until the answer comes. */
    fun resetTranslateState() {
        state = STATE_ORIGINAL
    }

    /** "See original". */
    fun reset() {
        state = STATE_ORIGINAL
    }

    private companion object {
        const val STATE_ORIGINAL = 0
        const val STATE_TRANSLATING = 1
        const val STATE_TRANSLATED = 2
    }
}
