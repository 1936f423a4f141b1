/*
 * Shows each CircleInfoDTO through its row's data binding, while the adapter itself sets the
 * button's label and click handlers. A join or leave goes through CircleListCallbacks. On success
 * the adapter first updates the item's own state and then reports the change with
 * onJoinStateChanged; on failure it shows the error.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.resources.R

/**
 * The circles of one category on the all-circles page ([CircleAllListItemBinding]): a row opens
 * its circle, its button joins the circle or, once joined, asks to leave it.
 */
class CircleAdapter(private val callbacks: CircleListCallbacks) :
    BaseContentAdapter<CircleInfoDTO, CircleAdapter.CircleHolder>() {

    class CircleHolder(val binding: CircleAllListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createHolder(parent: ViewGroup, viewType: Int): CircleHolder =
        CircleHolder(CircleAllListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItem(holder: CircleHolder, item: CircleInfoDTO) {
        /**
         * The position is read once, at bind time, and every click below reports that value.
         */
        val position = holder.bindingAdapterPosition
        with(holder.binding) {
            setCircleInfo(item)
            setPosition(position)
            setHandler(callbacks)
            // Applies the bound variables now rather than on the next frame, so the row is
            // complete before the label is set; the binding's executeBindings sets only the icon,
            // name and intro, never the button text.
            executePendingBindings()
            buttonJoin.setText(if (item.needJoin()) R.string.circle_recommend_join else R.string.circle_joined)
            root.setOnClickListener { callbacks.openCircleDetail(item, position) }
            buttonJoin.setOnClickListener {
                if (item.needJoin()) {
                    callbacks.joinCircle(item, position) { result ->
                        if (result is Result.Success) {
                            item.markJoined()
                            callbacks.onJoinStateChanged(true, item, position)
                        } else (result as? Result.Failure)?.showResultError(null)
                    }
                } else {
                    callbacks.showQuitCircleDialog(item, position) { result ->
                        if (result is Result.Success) {
                            item.setLoginIdentityType(0)
                            callbacks.onJoinStateChanged(false, item, position)
                        } else (result as? Result.Failure)?.showResultError(null)
                    }
                }
            }
        }
    }
}
