/*
 * Turns HTML class and inline style attribute strings into StyleSpan2 lists and works out text
 * alignment from the same two attributes. The public methods split an attribute into pieces and
 * pass each piece to a private parser. Those parsers throw IllegalArgumentException on unknown
 * input, and any piece that throws is dropped. The object holds no state.
 */
package com.dalreren.perftest

import android.graphics.Color

object HtmlStyleParser {

    /**
     * Throws for any property other than the four handled here, and for any font-weight other than
     * bold.
     */
    private fun parseStyleValue(cssProperty: String, value: String): List<StyleSpan2>? {
        return when (cssProperty) {
            "font-weight" -> {
                when (value) {
                    "bold" -> TextStyle2.Bold.let(::listOf)
                    else -> throw IllegalArgumentException("Unrecognized style attributes!")
                }
            }

            "font-size" -> {
                // Only a whole-number pixel value parses: "12px" gives 12, while "12.5px" gives
                // null.
                val sizeInt = value.replace("px", "").toIntOrNull()
                TextStyle2.FontSize(SizeConverter.toSp(sizeInt)).let(::listOf)
            }

            "color" -> {
                ColorParser.parse(value)?.let { TextStyle2.Color(it.toInt()) }?.let(::listOf)
            }

            "text-decoration" -> {
                // A single keyword gives one span. Otherwise the value is split on spaces, so
                // "underline line-through" gives both spans, unknown words are skipped, and the
                // result can be an empty list.
                parseDecorationValue(value)?.let(::listOf)
                    ?: value.takeIf { it.isNotEmpty() }
                        ?.split(" ")
                        ?.mapNotNull(::parseDecorationValue)
            }

            else -> throw IllegalArgumentException("Unrecognized style attributes!")
        }
    }

    private fun parseAlignClass(attr: String?): AlignmentStyle.Alignment2? {
        return attr?.split(*charArrayOf(' '))?.firstNotNullOfOrNull { className ->
            when (className) {
                "align-start" -> AlignmentStyle.Alignment2.START
                "align-center" -> AlignmentStyle.Alignment2.CENTER
                "align-end" -> AlignmentStyle.Alignment2.END
                else -> null
            }
        }
    }

    private fun parseAlignStyle(attr: String?): AlignmentStyle.Alignment2? {
        return attr?.split(";")?.firstNotNullOfOrNull { styleItem ->
            val (key, value) = styleItem.substringBefore(':', "").trim() to styleItem.substringAfter(':').trim()
            when {
                key == "text-align" -> when (value) {
                    "center" -> AlignmentStyle.Alignment2.CENTER
                    "left" -> AlignmentStyle.Alignment2.START
                    "right" -> AlignmentStyle.Alignment2.END
                    else -> null
                }

                else -> null
            }
        }
    }

    private fun parseClassToken(value: String): StyleSpan2 {
        return when {
            // A size that is not a number, such as "text-size-big", falls back to 14.
            value.startsWith("text-size-") -> TextStyle2.FontSize(value.removePrefix("text-size-").toFloatOrNull() ?: 14f)
            // Color.parseColor throws for a suffix that is not a valid color, and the caller drops
            // that token.
            value.startsWith("text-color-") -> TextStyle2.Color(Color.parseColor("#${value.removePrefix("text-color-")}"))
            value == "text-weight-bold" -> TextStyle2.Bold
            value == "text-italic" -> TextStyle2.Italic
            value == "text-highlight-active" -> TextStyle2.Highlight
            value == "text-decoration-underline" -> TextStyle2.Underline
            value == "text-decoration-line-through" -> TextStyle2.StrikeThrough
            else -> throw IllegalArgumentException("Unrecognized class attributes!")
        }
    }

    private fun parseStyleProperty(property: String): List<StyleSpan2>? {
        if (property.isBlank()) return null
        // Splits on the first colon only, so any later colons stay in the value.
        property.indexOf(":").takeIf { it != -1 }?.let { index ->
            val keyStr = property.substring(0, index).trim().toString()
            val valueStr = property.substring(index + 1).trim().toString()
            if (keyStr.isNotEmpty() && valueStr.isNotEmpty()) {
                val styles = parseStyleValue(keyStr, valueStr)
                // An empty list, such as one from unknown decoration words, becomes null so the
                // caller drops it.
                if (!styles.isNullOrEmpty()) return styles
            }
        }
        return null
    }

    private fun parseDecorationValue(value: String): StyleSpan2? = when (value) {
        "underline" -> TextStyle2.Underline
        "line-through" -> TextStyle2.StrikeThrough
        else -> null
    }

    fun getTextAlignment(classAttr: String?, styleAttr: String?): AlignmentStyle.Alignment2? {
        // A text-align in the style attribute wins over an alignment class name.
        return parseAlignStyle(styleAttr) ?: parseAlignClass(classAttr)
    }

    fun parseClassAttributes(attr: String): List<StyleSpan2> {
        // Consecutive spaces yield empty tokens, which throw and are dropped like unknown classes.
        return attr.split(*charArrayOf(' ')).mapNotNull {
            try {
                parseClassToken(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun parseStyleAttributes(attr: String): List<StyleSpan2> {
        // Each declaration's list is flattened, so "font-weight: bold; text-decoration: underline
        // line-through" yields three spans.
        return attr.split(";").mapNotNull {
            try {
                parseStyleProperty(it)
            } catch (e: Exception) {
                null
            }
        }.flatten()
    }
}
