/*
 * Keeps one lazily created instance of each article style and hands it out through accessor
 * functions; LazyThreadSafetyMode.SYNCHRONIZED makes concurrent first calls agree on a single
 * instance. Because every caller gets the same object, state kept on a style instance, such as the
 * paragraph style maps and the cached span collector, is shared by all editors that use it. Some
 * accessors are aliases of others, and StyleNotifier asks an editor to rerun its selection-change
 * callback.
 */
package com.oplus.richtext.editor.styles

import com.oplus.richtext.editor.view.ArticleRichEditText

internal class ArticleStyleRegistry {

    companion object {

        /**
         * Each pair below follows one pattern: a private Lazy, plus an accessor that creates the
         * style on its first call.
         */
        private val textSizeLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleTextSizeStyle() }
        fun textSizeStyle(): ArticleTextSizeStyle {
            return textSizeLazy.value
        }

        private val boldLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleBoldStyle() }
        fun boldStyle(): ArticleBoldStyle {
            return boldLazy.value
        }

        private val italicLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleItalicStyle() }
        fun italicStyle(): ArticleItalicStyle {
            return italicLazy.value
        }

        private val underlineLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleUnderlineStyle() }
        fun underlineStyle(): ArticleUnderlineStyle {
            return underlineLazy.value
        }

        private val strikethroughLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleStrikethroughStyle() }
        fun strikethroughStyle(): ArticleStrikethroughStyle {
            return strikethroughLazy.value
        }

        private val numberLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleNumberStyle() }
        fun numberStyle(): ArticleNumberStyle {
            return numberLazy.value
        }

        private val bulletLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleBulletStyle() }
        fun bulletStyle(): ArticleBulletStyle {
            return bulletLazy.value
        }

        private val alignLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleAlignStyle() }
        fun alignStyle(): ArticleAlignStyle {
            return alignLazy.value
        }

        private val foregroundColorLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleForegroundColorStyle() }
        fun foregroundColorStyle(): ArticleForegroundColorStyle {
            return foregroundColorLazy.value
        }

        private val checkBoxLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArticleCheckBoxStyle() }
        fun checkBoxStyle(): ArticleCheckBoxStyle {
            return checkBoxLazy.value
        }

        /**
         * Alias of checkBoxStyle that returns the same instance.
         */
        fun getCheckBoxStyle(): ArticleCheckBoxStyle = checkBoxStyle()

        /**
         * The bullet list, as the paragraph style flush names it.
         */
        fun headingStyle(): ArticleBulletStyle = bulletStyle()

        /**
         * The numbered list, as the paragraph style flush names it.
         */
        fun listStyle(): ArticleNumberStyle = numberStyle()

        /**
         * One notifier, shared by all callers, that keeps no state.
         */
        val styleNotifier = StyleNotifier()
    }

    /**
     * Tells the editor's toolbar sync that a style changed outside the toolbar (a list style that
     * another one replaced).
     */
    class StyleNotifier {
        /**
         * style and value are not used; the editor's onCustomSelectionChanged callback is invoked
         * with the current selection bounds, and nothing happens when no callback is set.
         */
        fun notifyChanged(editor: ArticleRichEditText, style: ArticleStyle<*, *>?, value: Any?) {
            editor.onCustomSelectionChanged?.invoke(editor, editor.selectionStart, editor.selectionEnd)
        }
    }
}
