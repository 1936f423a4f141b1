package com.dalreren.perftest

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.CircleInfoDTO

/** What a row of the user's circles ([CircleListAdapter]) reports: a circle tapped, or "view all". */
interface CircleItemListener {
    fun onCircleJoinClick(circleJoin: CircleInfoDTO, position: Int)
    fun onViewAllCirclesClick()
}

/** The names the circle rows give [CircleItemListener]. */
typealias ItemEventHandler = CircleItemListener
typealias CircleClickHandler = CircleItemListener

/** The circles row's entry: a circle, or the "view all" entry after them ([CircleItem.isMore]). */
typealias JoinedCircle = CircleItem
internal typealias MyCircleViewHolder = MyCircleFollowingCircleViewHolder
typealias BaseViewHolder<T> = CircleViewHolder<T>

/**
 * A row of [CircleListAdapter] in [layoutId]: binds its entry ([T], a [CircleItem]) as `data`, its
 * place as `position` and [handler].
 */
open class CircleViewHolder<T>(parent: ViewGroup, layoutId: Int, private val handler: CircleItemListener) :
    DataBindingViewHolder2<Pair<CircleItem, Int>, ViewDataBinding>(parent, layoutId) {

    override fun bindItem(bean: Pair<CircleItem, Int>) {
        binding?.setVariable(BR.data, bean.first)
        binding?.setVariable(BR.position, bean.second)
        binding?.setVariable(BR.handler, handler)
    }
}

/** Shows [group]'s circles in [list], a row of [CircleListAdapter]. */
fun setMyCircles(list: RecyclerView, group: MyCirclesGroup?) {
    val adapter = list.adapter as? CircleListAdapter ?: CircleListAdapter().also {
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        list.adapter = it
    }
    adapter.setCircles(group?.items)
}
