package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the publisher's editor list: [layoutId] inflated with its binding, bound to its
 * [BaseCommentItem] (the `bean` variable) and the screen's [callbackManager]. [bind] runs the step
 * the rows add to under their own names (bindData, bindBean, onBind: one step); the last sets the
 * variables and binds at once. The soft-input and lifecycle hooks do nothing unless a row
 * overrides them; each pair of names is one hook.
 */
abstract class BindingViewHolder<DB : ViewDataBinding>(
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    val callbackManager: CallbackManager?,
) : RecyclerView.ViewHolder(
    DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context), layoutId, parent, false).root
) {
    val binding: DB? = DataBindingUtil.getBinding(itemView)

    val mBinding: DB?
        get() = binding

    @JvmName("callbackManagerOf")
    fun getCallbackManager(): CallbackManager? = callbackManager

    open fun bind(bean: BaseCommentItem) = bindData(bean)

    open fun bindData(bean: BaseCommentItem) = bindBean(bean)

    open fun bindBean(bean: BaseCommentItem) = onBind(bean)

    open fun onBind(bean: BaseCommentItem) {
        binding?.setVariable(BR.bean, bean)
        binding?.setVariable(BR.callbackManager, callbackManager)
        binding?.executePendingBindings()
    }

    fun isItemEditable(bean: BaseCommentItem): Boolean = ListItemHelper.isItemEditable(bean)

    open fun requestSoftInput(force: Boolean) = requestTextFocus(force)

    open fun requestTextFocus(force: Boolean) {}

    open fun applySoftInputState() = notifyTextFocused()

    open fun notifyTextFocused() {}

    open fun hideSoftInput() {}

    open fun refresh(force: Boolean) {}

    open fun onVisibilityChanged(force: Boolean) {}

    open fun release() = onRecycle()

    open fun onRecycle() {}
}
