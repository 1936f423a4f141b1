/*
 * Shows one circle's flairs in a list and reports the pick through LiveDataBus. setCircle replaces
 * the circle and the derived flair list, then redraws every row. The adapter reads both fields on
 * each bind and click, so a tap reports whatever circle is current at that moment. The list
 * appears only after onViewInflated attaches the adapter.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.publisher.R

/**
 * The circle picker's flair page: the chosen circle's flairs (type 1, in order); a tap reports the
 * circle with that flair on "event_circle_selected", the back button returns to the list it came
 * from ("event_publisher_circle_back").
 */
class CircleFlairListFragment : BaseBindingFragment<FragmentCircleFlairListBinding>() {
    private var circle: CircleInfoDTO? = null
    private var flairs: List<FlairUiModel> = emptyList()
    /**
     * Created with the fragment, so setCircle may run before the view exists; its data shows once
     * onViewInflated attaches the adapter.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = flairs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ItemFlairInfoBinding>(LayoutInflater.from(parent.context), R.layout.item_flair_info, parent, false)
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val flair = flairs[position].flair
            // getBinding gives null for a view without a binding; the name then stays unset, but
            // the click is still wired.
            val binding = DataBindingUtil.getBinding<ItemFlairInfoBinding>(holder.itemView)
            binding?.flairName?.text = flair.name
            holder.itemView.setOnClickListener {
                // The posted object is the fragment's own circle, changed in place, so listeners
                // hold the same instance and a later tap rewrites its selectFlair.
                circle?.let { LiveDataBus.getLiveData("event_circle_selected").post(it.apply { selectFlair = flair }) }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_circle_flair_list

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentCircleFlairListBinding) {
        binding.recyclerView.adapter = adapter
        binding.backView.setOnClickListener { LiveDataBus.getLiveData("event_publisher_circle_back").post(Unit) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCircle(circleInfo: CircleInfoDTO?) {
        circle = circleInfo
        // A null circle or null flairs give an empty list. sortBy is stable and sorts in place, so
        // flair orders 3, 1, 2 show as 1, 2, 3 and equal orders keep their filtered order.
        flairs = circleInfo?.flairs?.filter { it.type == 1 }?.toFlairUiModels()?.apply { sortBy { it.flair.order } }.orEmpty()
        adapter.notifyDataSetChanged()
    }
}
