package com.dalreren.perftest

/**
 * The paragraphs of a text: each runs to and includes its line break; a text that is empty or
 * ends with a line break has an empty last paragraph.
 */
class ParagraphLayout {

    private val bounds = ArrayList<IntArray>()

    init {
        setText(null)
    }

    fun setText(text: CharSequence?) {
        bounds.clear()
        val s = text ?: ""
        var start = 0
        for (i in s.indices) {
            if (s[i] == '\n') {
                bounds.add(intArrayOf(start, i + 1))
                start = i + 1
            }
        }
        bounds.add(intArrayOf(start, s.length))
    }

    /**
     * New paragraph objects, which the caller may shift as it edits.
     */
    fun getParagraphs(): ArrayList<Paragraph> {
        val last = bounds.size - 1
        return bounds.mapIndexedTo(ArrayList()) { index, b -> Paragraph(b[0], b[1], index == 0, index == last) }
    }

    /**
     * Index of the paragraph that holds [offset]; offsets past the text give the last one.
     */
    fun getParagraphIndex(offset: Int): Int {
        for (index in bounds.indices) {
            if (offset < bounds[index][1]) return index
        }
        return bounds.size - 1
    }

    fun getParagraphStart(index: Int): Int = bounds[index.coerceIn(0, bounds.size - 1)][0]

    fun getParagraphEnd(index: Int): Int = bounds[index.coerceIn(0, bounds.size - 1)][1]

    /**
     * The paragraphs [range] touches, from the first one's start to the last one's end.
     */
    fun getParagraphRange(text: CharSequence?, range: TextRange): TextRange {
        setText(text)
        val startIndex = getParagraphIndex(range.start)
        val endIndex = getParagraphIndex(if (range.isEmpty) range.end else range.end - 1)
        return TextRange(getParagraphStart(startIndex), getParagraphEnd(endIndex))
    }
}
