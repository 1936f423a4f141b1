/*
 * Shows one official group passed in its arguments. newInstance stores the detail in a bundle, and
 * onViewInflated reads it back, puts a single header item into the list and sets the state layout
 * to 4. A missing detail sets the state layout to 1 and returns early. As the group listener, it
 * receives taps on the header and opens the group's link.
 */
package com.dalreren.perftest

import android.os.Build
import android.os.Bundle
import com.oplus.community.profile.R
import com.oplus.community.profile.entity.OfficialGroupDetailDTO

/**
 * An official group's page: the group's icon, name and description; tapping it opens the group's
 * link.
 */
class OfficialGroupDetailFragment : BaseBindingFragment<FragmentOfficialGroupDetailBinding>(), OfficialGroupListener {

    private val adapter = ListAdapter(this)

    override fun getLayoutId(): Int = R.layout.fragment_official_group_detail

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentOfficialGroupDetailBinding) {
        binding.list.adapter = adapter
        // TIRAMISU and later offer the typed getParcelable; older versions need the deprecated
        // untyped call.
        val detail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(KEY_DETAIL, OfficialGroupDetailDTO::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(KEY_DETAIL)
        }
        if (detail == null) {
            binding.stateLayout.setState(1)
            return
        }
        adapter.setDiffNewData(listOf(OfficialGroupItem(detail, OfficialGroupItemType.Header)))
        binding.stateLayout.setState(4)
        onGroupDetailsLoaded(detail)
    }

    override fun onGroupDetailsChanged(officialCommunityDetails: OfficialGroupDetailDTO?) {
        val link = officialCommunityDetails?.link
        // A null detail or a null or empty link makes the tap do nothing.
        if (!link.isNullOrEmpty()) {
            LinkNavigator.open(requireContext(), link)
        }
    }

    companion object {
        private const val KEY_DETAIL = "key_official_group_detail"

        fun newInstance(detail: OfficialGroupDetailDTO?): OfficialGroupDetailFragment =
            OfficialGroupDetailFragment().apply {
                // A null detail is stored too, and leads to state 1 in onViewInflated.
                arguments = Bundle().apply { putParcelable(KEY_DETAIL, detail) }
            }
    }
}
