/*
 * Binds a MessageItem into one of four data-binding layouts after setting the bean variable. Text
 * layouts hand their message view, the item and the click callback to a per-holder
 * ChatTextSelectionMenu. Image layouts get long-click listeners that report the view and the item
 * with a flag: true for left images and false for right images. releaseRenderer passes straight
 * through to the menu's unbind.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

/**
 * ViewHolder that binds a [MessageItem].
 * Text layouts are rendered through [ChatTextSelectionMenu], image layouts report long clicks
 * to [handleLongClickImageCallback].
 */
open class LongClickBindingViewHolder<DB: ViewDataBinding>(
    parent: ViewGroup,
    layoutResId: Int,
    private val callback: ((MessageItem) -> Unit)?,
    private val handleLongClickImageCallback: ((View, MessageItem, Boolean) -> Unit)?
) : DataBindingViewHolder2<MessageItem, DB>(parent, layoutResId) {

    /**
     * One menu per holder, rebound on every bindItem call and released only through
     * releaseRenderer.
     */
    private val messageRenderer = ChatTextSelectionMenu()

    /**
     * Returns true so the long click counts as handled, even when no image callback was supplied.
     */
    private fun notifyLongClickSelected(bean: MessageItem, view: View) = true.also {
        handleLongClickImageCallback?.invoke(view, bean, true)
    }

    private fun notifyLongClickUnselected(bean: MessageItem, view: View) = true.also {
        handleLongClickImageCallback?.invoke(view, bean, false)
    }

    /**
     * The type checks are independent ifs, so a binding that matches none of the four layouts only
     * gets the bean variable set.
     */
    override fun bindItem(bean: MessageItem) {
        binding?.setVariable(BR.bean, bean)
        if (binding is LeftTextBinding) {
            messageRenderer.bind((binding as LeftTextBinding).message, bean, callback)
        }
        if (binding is RightTextBinding) {
            messageRenderer.bind((binding as RightTextBinding).message, bean, callback)
        }
        if (binding is LeftImageBinding){
            (binding as LeftImageBinding).image.setOnLongClickListener {
                notifyLongClickSelected(bean, it)
            }
        }
        // Right-side images report the same long click with flag false, through the same callback
        // as the left side.
        if (binding is RightImageBinding){
            (binding as RightImageBinding).image.setOnLongClickListener {
                notifyLongClickUnselected(bean, it)
            }
        }
    }

    fun releaseRenderer() = messageRenderer.unbind()
}
