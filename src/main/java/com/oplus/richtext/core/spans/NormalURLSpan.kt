package com.oplus.richtext.core.spans

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.PriorityItem
import androidx.core.content.ContextCompat
import com.dalreren.perftest.UrlNavigator
import com.oplus.community.resources.R

/**
 * Standard URL span with optional custom click action.
 *
 * @property url The URL used for default navigation.
 * @property title Optional title.
 * @property isClick Whether the span supports click handling.
 * @property spanAction Optional callback to override default navigation.
 */
class NormalURLSpan(
    private val url: String,
    private val title: String? = null,
    private var isClick: Boolean = true,
    private val spanAction: ((Context, ClickableSpan) -> Unit)? = null,
) : URLSpan(url), PriorityItem, CloneableValue, Cloneable {
    override val priority: Int = 8

    /**
     * Shallow copy. The clone shares the spanAction lambda and copies isClick.
     */
    override fun clone(): Any {
        return super.clone()
    }

    override fun copyValue(): Any {
        return this.clone()
    }

    override fun getValue(): Any? {
        return super<CloneableValue>.getValue()
    }

    /**
     * Returns the target URL.
     */
    fun getUrl(): String {
        // Same string the constructor passed to URLSpan.
        return url
    }

    override fun onClick(widget: View) {
        // When clicks are off, nothing runs, not even spanAction.
        if (!isClick) return
        // invoke returns Unit, which is never null. So openUrl runs only when spanAction is null.
        spanAction?.invoke(widget.context, this) ?: run {
            UrlNavigator.openUrl(
                widget.context,
                url,
            )
        }
    }

    /**
     * Applies the primary color as the link color.
     */
    override fun updateDrawState(ds: TextPaint) {
        // linkColor must be set before super, which copies it into the paint color and keeps the
        // underline.
        val color = ContextCompat.getColor(AppComponent.instance.context, R.color.color_primary)
        ds.linkColor = color
        super.updateDrawState(ds)
    }

}
