/*
 * Shows circle items in a RecyclerView and serves as the click listener that its holders call back
 * into. Each item's viewType picks one of two holder types. Clicks open circle screens through
 * RouteBuilder and log analytics. Binding logs at most one impression per circle id for the
 * adapter's lifetime. The navigation context is captured in onCreateViewHolder, so clicks can
 * navigate only after at least one holder has been created.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO

private const val TYPE_CIRCLE = 1
private const val TYPE_CIRCLE_JOINED = 2

class CircleListAdapter : RecyclerView.Adapter<CircleViewHolder<*>>(), CircleItemListener {

    /**
     * Set from the parent in onCreateViewHolder; because it is lateinit, reading it before any
     * holder exists throws.
     */
    private lateinit var context: Context
    private val circles: MutableList<CircleItem> = ArrayList()
    // Ids of circles whose impression has already been logged
    private val reportedCircleIds = mutableSetOf<Long>()

    @SuppressLint("NotifyDataSetChanged")
    fun setCircles(circleInfoSetList: List<CircleItem>?) {
        // A null or empty list is ignored and the old items stay shown, so this method cannot
        // clear the list.
        if (!circleInfoSetList.isNullOrEmpty()) {
            circles.clear()
            circles.addAll(circleInfoSetList)
            notifyDataSetChanged()
        }
    }

    fun openCirclePlaza(circleId: Long) {
        RouteBuilder.build("circle/plaza")
            .withLong("key_circle_id", circleId)
            .navigate(context)
    }

    override fun getItemCount(): Int {
        return circles.size
    }

    override fun getItemViewType(position: Int): Int {
        return circles[position].viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CircleViewHolder<*> {
        context = parent.context
        // Any unknown view type falls back to the plain circle holder.
        return when (viewType) {
            TYPE_CIRCLE -> MyCircleViewHolder(parent, this)
            TYPE_CIRCLE_JOINED -> MyJoinedCircleViewHolder(parent, this)
            else -> MyCircleViewHolder(parent, this)
        }
    }

    override fun onCircleJoinClick(
        circleJoin: CircleInfoDTO,
        position: Int
    ) {
        // Posts a refresh signal on the bus before opening the plaza for the clicked circle.
        LiveDataBus.getLiveData("event_refresh_circle_updates")
            .post(Unit)
        openCirclePlaza(circleJoin.id)
        Analytics.logEvent(
            "logEventCircleDetailEntry",
            "screen_name" to "Homepage_MyCircleDetails",
            "circle_id" to circleJoin.id,
            "circle_name" to circleJoin.name,
            "entry_position" to "MyCircleDetails_MyCircleSection",
            "position" to "MyCircleDetails_MyCircleSection"
        )
    }

    override fun onViewAllCirclesClick() {
        RouteBuilder.build("circle/circleJoinedAllList")
            .navigate(context)
        Analytics.logEvent("logEventViewMyCircles")
    }

    override fun onBindViewHolder(
        holderMine: CircleViewHolder<*>,
        position: Int
    ) {
        holderMine.bind(circles[position] to position)
        val circle = circles[position].circleInfo
        // add returns false for an id already in the set, so a circle rebound after scrolling logs
        // no second impression; items without circleInfo log none.
        if (circle != null && reportedCircleIds.add(circle.id)) {
            // The position is reported one-based, so the first item is logged as 1.
            Analytics.logEvent(
                "logEventCircleImpression",
                "circle_id" to circle.id,
                "circle_name" to circle.name,
                "position" to holderMine.absoluteAdapterPosition + 1
            )
        }
    }
}
