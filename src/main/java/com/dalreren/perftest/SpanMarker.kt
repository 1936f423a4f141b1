package com.dalreren.perftest

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.oplus.community.resources.R

/**
 * An @mention of a user in rich text: the span over "@name" that carries the user's id.
 *
 * @property name The user's nickname.
 * @property userId The mentioned user's id, the span's value.
 * @property spanAction Runs on a click; none makes the mention inert.
 */
class SpanMarker @JvmOverloads constructor(
    val name: String?,
    val userId: Long,
    private val spanAction: ((Context, ClickableSpan) -> Unit)? = null,
) : ClickableSpan(), PriorityItem, Cloneable {
    override val priority: Int = 8

    override fun getValue(): Any = userId

    override fun copyValue(): Any = clone()

    /**
     * Shallow copy. The clone shares the spanAction lambda.
     */
    public override fun clone(): Any = super.clone()

    override fun onClick(widget: View) {
        spanAction?.invoke(widget.context, this)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(AppComponent.instance.context, R.color.color_primary)
        ds.isUnderlineText = false
    }
}
