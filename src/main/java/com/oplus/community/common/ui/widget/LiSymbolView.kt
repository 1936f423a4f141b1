package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalreren.perftest.ItemContent

/**
 * The list markers in front of a rich-text row (an image, a video, a divider): a bullet or a
 * number for each list the row stands in, indented by its nesting level. Hidden when there are
 * none.
 */
class LiSymbolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        visibility = GONE
    }

    fun setLiInfos(liInfos: List<ItemContent.LiInfo>?) {
        if (liInfos.isNullOrEmpty()) {
            text = null
            visibility = GONE
            return
        }
        text = liInfos.joinToString(" ") { info ->
            INDENT.repeat(info.level) + if (info.isOrdered) "${info.index}." else BULLET
        }
        visibility = VISIBLE
    }

    private companion object {
        const val INDENT = "    "
        const val BULLET = "\u2022"
    }
}
