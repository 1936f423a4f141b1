/*
 * A diffing list adapter that uses each item's viewType as the layout resource to inflate with
 * data binding, falling back to the everyman member layout when the type is 0. Each bind fills the
 * binding's variables before the holder gets the item and the view model.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.oplus.community.circle.R

class ViewModelBindingAdapter<T : BaseMembersViewModel<D>, D : DiffItem>(
    private val viewModel: T,
    private val bindHandler: (View, D, T) -> Unit
) : DiffAdapter<D, MemberViewHolder<T, D>>(DiffItemCallback()) {

    override fun onBindViewHolder(holder: MemberViewHolder<T, D>, position: Int) {
        // Binding is skipped for positions outside the current list and for null items.
        if (position in 0..<itemCount) {
            this.getItem(position)?.let {
                val binding = holder.binding
                binding.apply {
                    // isLoggedIn is always set to true and the item goes into the auto variable;
                    // executePendingBindings applies them at once instead of on the next frame.
                    setVariable(BR.isLoggedIn, true)
                    setVariable(BR.auto, it)
                    executePendingBindings()
                }
                holder.bind(it,viewModel)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberViewHolder<T, D> {
        var vt = viewType
        // A type of 0 has no layout of its own, so it gets the default member layout.
        if (vt == 0) {
            vt = R.layout.layout_member_everyman
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            vt,
            parent,
            false
        )!!
        return MemberViewHolder(binding, bindHandler)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position in 0..<itemCount) {
            // A null item or an out-of-range position falls back to the superclass's type, which
            // onCreateViewHolder also treats as a layout id.
            getItem(position)?.viewType ?: super.getItemViewType(position)
        } else {
            super.getItemViewType(position)
        }
    }
}
