/*
 * Lists circles from the fragment arguments and reports a tapped circle over LiveDataBus.
 * newInstance packs a category's circles into the arguments under key_circles. onViewInflated
 * reads them back and hands them to CircleInfoAdapter, which copies the list and rebinds all rows
 * on each submit. The adapter's click lambda reads fromSearch at tap time, so a subclass that
 * overrides it changes what is posted without touching the adapter.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.publisher.R

/**
 * One category's page of the editor's circle picker: its circles (the "My circles" page also the
 * divider and the recommended ones). A tap on a circle reports it on
 * "event_circle_selected_call_back" with [fromSearch]; a circle not joined yet says that posting
 * joins it.
 */
open class CircleInfoListFragment : BaseBindingFragment<FragmentCircleInfoListBinding>() {
    /**
     * Posts a Pair whose first value is fromSearch and whose second is the circle, so listeners
     * must read it in that order.
     */
    protected val adapter = CircleInfoAdapter { circle ->
        LiveDataBus.getLiveData("event_circle_selected_call_back").post(Pair(fromSearch, circle))
    }

    /**
     * Open so that a subclass can report true; the click lambda reads it on each tap, not at
     * construction.
     */
    protected open val fromSearch: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_circle_info_list

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentCircleInfoListBinding) {
        binding.recyclerView.adapter = adapter
        // Uses the older untyped getParcelableArrayList, hence the suppression; without
        // key_circles nothing is submitted and the list stays empty.
        @Suppress("DEPRECATION")
        arguments?.getParcelableArrayList<CircleInfoDTO>("key_circles")?.let { adapter.submit(it) }
    }

    companion object {
        fun newInstance(isFirst: Boolean, category: CircleCategoryDTO) = CircleInfoListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("key_is_first", isFirst)
                // A null circles list becomes an empty ArrayList, so the key is always present and
                // the page then shows no rows.
                putParcelableArrayList("key_circles", ArrayList(category.circles.orEmpty()))
            }
        }
    }
}

/** The circle rows of the picker's lists; the divider (state five) is the recommended circles' heading. */
class CircleInfoAdapter(private val onClick: (CircleInfoDTO) -> Unit) : RecyclerView.Adapter<CircleInfoAdapter.Holder>() {
    private var circles: List<CircleInfoDTO> = emptyList()

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<CircleInfoDTO>) {
        // toList copies the input, so later changes to the caller's list don't change what is
        // shown until submit runs again.
        circles = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = circles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_circle_info, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val circle = circles[position]
        val context = holder.binding.root.context
        // A state-five entry is the heading row: it shows the recommended circles title and gets
        // no click listener.
        val divider = circle.isStateFive()
        holder.binding.circleName.text = if (divider) context.getString(com.oplus.community.resources.R.string.publisher_recommended_circles) else circle.name
        // The join-on-post text takes priority, so a state-six circle that also has a profile hint
        // still shows the join text.
        holder.binding.circleHint.text = when {
            circle.isStateSixValue() -> context.getString(com.oplus.community.resources.R.string.publisher_circle_join_on_post)
            else -> circle.profileHint
        }
        // Hides the hint when it is null or empty, so a row without a hint keeps no blank space.
        holder.binding.circleHint.visibility = if (holder.binding.circleHint.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Setting null on heading rows also clears a listener left over from a recycled circle
        // row.
        holder.binding.root.setOnClickListener(if (divider) null else View.OnClickListener { onClick(circle) })
    }

    class Holder(val binding: ItemCircleInfoBinding) : RecyclerView.ViewHolder(binding.root)
}
