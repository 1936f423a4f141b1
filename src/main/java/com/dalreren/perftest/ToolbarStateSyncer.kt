/*
 * Keeps a rich text toolbar in step with the text at the cursor or selection. On each selection
 * change it first adjusts the flags of block spans in a ranged selection, then sorts the spans
 * covering the selection into per-style lists and an alignment map. CharacterSpanHelper and
 * ToolbarSpanHelper then decide which styles are active, and the results are pushed to the
 * toolbar. A null editable stops the whole pass, while a null toolbar still lets the adjustment
 * and reads run but skips the update.
 */
package com.dalreren.perftest

import android.text.Editable
import android.text.Layout
import com.oplus.richtext.core.spans.AlignSpan
import com.oplus.richtext.core.spans.BoldStyleSpan
import com.oplus.richtext.core.spans.ItalicStyleSpan
import com.oplus.richtext.core.spans.StrikethroughSpan
import com.oplus.richtext.core.spans.TextForegroundColorSpan
import com.oplus.richtext.core.spans.TextSizeSpan
import com.oplus.richtext.core.spans.UnderlineSpan
import com.oplus.richtext.editor.view.ArticleRichToolBar

internal object ToolbarStateSyncer {

    /**
     * Adjusts the block span flags around the selection, then syncs the toolbar with the styles found there.
     */
    fun onSelectionChanged(
        isSetDefaultFontSize: Boolean,
        richToolbar: ArticleRichToolBar?,
        editable: Editable?,
        start: Int,
        end: Int
    ) {
        // Without text there is nothing to adjust or read, so neither step runs.
        if (editable == null) return
        val selection = TextRange(start, end)

        // Runs before the sync, so the sync reads spans whose flags have already been adjusted.
        applyBlockSpans(richToolbar, selection, editable, start)
        syncToolbar(isSetDefaultFontSize, editable, selection, richToolbar)
    }

    /**
     * Adjusts the flags of block spans covered by a ranged selection, unless the rich text panel is shown.
     */
    private fun applyBlockSpans(
        richToolbar: ArticleRichToolBar?,
        selection: TextRange,
        editable: Editable,
        start: Int
    ) {
        // While the rich text panel is shown the flags are left alone; a null toolbar counts as
        // not shown.
        if (richToolbar?.isRichTextPanelShown() == true) return
        // When hasRange is false nothing is adjusted.
        if (selection.hasRange) {
            // Only PriorityItem spans overlapping the selection are fetched.
            val blockSpans = editable.getSpans(
                selection.start,
                selection.end,
                PriorityItem::class.java
            )
            if (blockSpans != null) {
                for (span in blockSpans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // Each span's current bounds go in with the selection start, which is the same
                    // for every span.
                    CharacterSpanHelper.instance.adjustSpanFlags(editable, span, spanStart, spanEnd, start)
                }
            }
        }
    }

    /**
     * Toolbar sync: reads the styles at the selection and updates the toolbar.
     */
    private fun syncToolbar(
        isSetDefaultFontSize: Boolean,
        editable: Editable,
        selection: TextRange,
        richToolbar: ArticleRichToolBar?
    ) {
        // Text size spans are kept bare, while the style lists pair each span with its start
        // offset.
        val textSizeSpans = ArrayList<TextSizeSpan>()

        val boldSpans = ArrayList<SpanEntry>()
        val italicSpans = ArrayList<SpanEntry>()
        val underlineSpans = ArrayList<SpanEntry>()
        val strikethroughSpans = ArrayList<SpanEntry>()

        val fontColorSpans = ArrayList<SpanEntry>()
        // A LinkedHashMap keeps alignments in the order first seen, with one span per alignment.
        val alignMap: MutableMap<Layout.Alignment, AlignSpan> = LinkedHashMap()

        // The lists and map are filled in place; only the two list flags come back, bullet first.
        val (isBulletList, isNumberList) = collectSpanStates(
            editable,
            selection,
            textSizeSpans,

            boldSpans,
            italicSpans,
            underlineSpans,
            strikethroughSpans,

            fontColorSpans,
            alignMap
        )

        val charSpanHelper = CharacterSpanHelper.instance
        val currentFontSize =
            charSpanHelper.getTextSizeAtSelection(editable, textSizeSpans, selection)

        // Each style is judged only from its own list, so bold can be active while italic is not.
        val isBold = charSpanHelper.isSpanActive(editable, boldSpans, selection)
        val isItalic =
            charSpanHelper.isSpanActive(
                editable,
                italicSpans,
                selection
            )
        val isUnderline =
            charSpanHelper.isSpanActive(editable, underlineSpans, selection)
        val isStrikethrough =
            charSpanHelper.isSpanActive(editable, strikethroughSpans, selection)

        val isSetFontColorBtnSelected =
            charSpanHelper.isSpanActive(editable, fontColorSpans, selection)

        // With no AlignSpan in the selection, a span with the default alignment is added so
        // resolveAlignment never gets an empty map.
        if (alignMap.isEmpty()) {
            alignMap[defaultAlignment] = AlignSpan(defaultAlignment)
        }
        val currentAlignment = ToolbarSpanHelper.instance.resolveAlignment(editable, selection, alignMap, defaultAlignment)

        // Without a toolbar the reads above still run, but nothing is applied.
        if (richToolbar != null) {
            // The default size flag is true only when the caller asked for it and DefaultStyles
            // finds a default style in the text.
            applyToolbarState(
                richToolbar,
                isSetDefaultFontSize && DefaultStyles.hasDefaultStyle(editable),
                currentFontSize,
                isItalic,
                isBold,
                isUnderline,
                isStrikethrough,
                isSetFontColorBtnSelected,
                fontColorSpans,
                isBulletList,
                isNumberList,
                currentAlignment
            )
        }
    }

    /**
     * Alignment used when no AlignSpan covers the selection, shared by every call on this object;
     * it starts as ALIGN_NORMAL.
     */
    private var defaultAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL

    /**
     * Sorts each CloneableValue span overlapping the selection by type and works out the two list
     * flags. The if/else chain stops at the first type that matches, so a span lands in at most
     * one list. For example, a BoldStyleSpan starting at 4 adds SpanEntry(span, 4) to boldSpans,
     * and a TextSizeSpan is added to textSizeSpans as is.
     */
    private fun collectSpanStates(
        editable: Editable,
        selection: TextRange,

        textSizeSpans: MutableList<TextSizeSpan>,

        boldSpans: MutableList<SpanEntry>,
        italicSpans: MutableList<SpanEntry>,
        underlineSpans: MutableList<SpanEntry>,
        strikethroughSpans: MutableList<SpanEntry>,

        fontColorSpans: MutableList<SpanEntry>,
        alignMap: MutableMap<Layout.Alignment, AlignSpan>
    ): Pair<Boolean, Boolean> {
        var isBulletList = false
        var isNumberList = false

        val spans = editable.getSpans(selection.start, selection.end, CloneableValue::class.java)

        if (spans != null) {
            for (span in spans) {
                if (span is TextSizeSpan) {
                    textSizeSpans.add(span)
                } else if (span is BoldStyleSpan) {
                    val start = editable.getSpanStart(span)
                    boldSpans.add(SpanEntry(span, start))
                } else if (span is ItalicStyleSpan) {
                    val start = editable.getSpanStart(span)
                    italicSpans.add(SpanEntry(span, start))
                } else if (span is UnderlineSpan) {
                    val start = editable.getSpanStart(span)
                    underlineSpans.add(SpanEntry(span, start))
                } else if (span is StrikethroughSpan) {
                    val start = editable.getSpanStart(span)
                    strikethroughSpans.add(SpanEntry(span, start))
                } else if (span is OrderedListSpan) {
                    // Once an ordered list span reports active, later ones are not checked, so the
                    // flag stays true.
                    if (!isNumberList) {
                        isNumberList = ToolbarSpanHelper.instance.isListActive(editable, span, selection)
                    }
                } else if (span is UnorderedListSpan) {
                    // Same rule as for ordered lists: the first active bullet span settles the
                    // flag.
                    if (!isBulletList) {
                        isBulletList = ToolbarSpanHelper.instance.isListActive(editable, span, selection)
                    }
                } else if (span is AlignSpan) {
                    val align = span.alignment
                    // Only the first span seen for each alignment is kept; later spans with the
                    // same alignment are ignored.
                    if (!alignMap.containsKey(align)) {
                        alignMap[align] = span
                    }
                } else if (span is TextForegroundColorSpan) {
                    val start = editable.getSpanStart(span)
                    fontColorSpans.add(SpanEntry(span, start))
                }
            }
        }

        return Pair(isBulletList, isNumberList)
    }

    private fun applyToolbarState(
        richToolbar: ArticleRichToolBar,
        isSetDefaultFontSize: Boolean,
        currentFontSize: Float,
        isItalic: Boolean,
        isBold: Boolean,
        isUnderline: Boolean,
        isStrikethrough: Boolean,
        isSetFontColorBtnSelected: Boolean,
        fontColorSpans: List<SpanEntry>,
        isBulletList: Boolean,
        isNumberList: Boolean,
        alignment: Layout.Alignment?
    ) {
        // Size is set first, then character styles, then font color, then paragraph style.
        richToolbar.setFontSize(currentFontSize, isSetDefaultFontSize)
        richToolbar.setFontStyle(isItalic, isBold, isUnderline, isStrikethrough)
        updateFontColorButton(richToolbar, isSetFontColorBtnSelected, fontColorSpans)
        richToolbar.setParagraphStyle(isBulletList, isNumberList, alignment)
    }

    /**
     * Selects one of six color buttons from the first collected color span.
     */
    private fun updateFontColorButton(
        richToolbar: ArticleRichToolBar,
        isSetFontColorBtnSelected: Boolean,
        fontColorSpans: List<SpanEntry>
    ) {
        // With no active color, setFontColorBtnState is called with no flags given.
        if (!isSetFontColorBtnSelected) {
            richToolbar.setFontColorBtnState()
            return
        }

        // Only the first collected color span decides the button, even if several cover the
        // selection.
        val fontColorSpan = fontColorSpans.firstOrNull()?.span
        // If there is no first entry or its span is not a TextForegroundColorSpan, the toolbar's
        // color state is left unchanged.
        if (fontColorSpan is TextForegroundColorSpan) {
            val colorSpan: TextForegroundColorSpan = fontColorSpan
            // The color becomes a hex string, which FontColorMapper turns into a button index.
            val colorValue = ColorFormatter.toHexString(colorSpan.getColor())
            val colorIndex = FontColorMapper.instance.toIndex(colorValue)

            // Indices 0 to 5 each pick one button, so index 2 sets isColorThree; any other index
            // falls through to the call with no flags.
            if (colorIndex == 0) {
                richToolbar.setFontColorBtnState(isColorOne = true)
            } else if (colorIndex == 1) {
                richToolbar.setFontColorBtnState(isColorTwo = true)
            } else if (colorIndex == 2) {
                richToolbar.setFontColorBtnState(isColorThree = true)
            } else if (colorIndex == 3) {
                richToolbar.setFontColorBtnState(isColorFour = true)
            } else if (colorIndex == 4) {
                richToolbar.setFontColorBtnState(isColorFive = true)
            } else if (colorIndex == 5) {
                richToolbar.setFontColorBtnState(isColorSix = true)
            } else {
                richToolbar.setFontColorBtnState()
            }
        }
    }
}
