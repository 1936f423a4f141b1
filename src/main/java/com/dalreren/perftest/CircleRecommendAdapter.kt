/*
 * Shows a list of recommended circles as data-bound rows the user can tick on and off, and reports
 * which ones are ticked. updateCircles replaces the whole list and redraws every row. Each row's
 * binding gets the adapter itself as its click handler, so a click comes back through
 * onCircleInfoClick, which flips that item's checked flag and redraws only that row.
 * getSelectedCircles reads the flags at any time.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.circle.R
import com.oplus.community.common.entity.CircleInfoDTO

class CircleRecommendAdapter : RecyclerView.Adapter<CircleRecommendAdapter.CircleRecommendViewHolder>(),
    ArticleSearchCallback {

    inner class CircleRecommendViewHolder(private val binding : LayoutItemCircleRecommendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, circleInfoDTO: CircleInfoDTO) {
            binding.setVariable(BR.circleInfo, circleInfoDTO)
            binding.setVariable(BR.position, position)
            binding.setVariable(BR.handler, this@CircleRecommendAdapter)
            binding.executePendingBindings()
        }
    }

    private val circleList = mutableListOf<CircleInfoDTO>()

    override fun onCircleInfoClick(
        circleInfoDTO: CircleInfoDTO,
        position: Int
    ) {
        // Sets the list entry's flag to the opposite of the passed object's current state, so an
        // unchecked item becomes checked.
        circleList[position].isChecked = !circleInfoDTO.isChecked
        notifyItemChanged(position)
    }

    fun getSelectedCircles(): List<CircleInfoDTO> {
        return circleList.filter { it.isChecked }
    }

    override fun onBindViewHolder(
        holder: CircleRecommendViewHolder,
        position: Int
    ) {
        holder.bind(position, circleList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CircleRecommendViewHolder {
        val binding = DataBindingUtil.inflate<LayoutItemCircleRecommendBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_item_circle_recommend, parent, false
        )
        return CircleRecommendViewHolder(binding!!)
    }

    override fun getItemCount(): Int = circleList.size

    override fun getLabel(): String = "Homepage_ExploreDetails"

    @SuppressLint("NotifyDataSetChanged")
    fun updateCircles(circleJoinedInfoList: List<CircleInfoDTO>?) {
        // A null or empty list returns early, so the previously shown circles stay rather than
        // being cleared.
        if (circleJoinedInfoList.isNullOrEmpty()) return
        circleList.clear()
        circleList.addAll(circleJoinedInfoList)
        notifyDataSetChanged()
    }
}
