/*
 * Loads the official community categories once the view is inflated and shows them as one flat
 * list of header and group rows. The state layout is switched around each load, and its retry
 * calls the same load again. The fragment passes itself to the adapter as listener, and
 * onGroupDetailsChanged opens the detail page.
 */
package com.dalreren.perftest

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.oplus.community.profile.R
import com.oplus.community.profile.entity.OfficialGroupDetailDTO
import com.oplus.community.profile.entity.OfficialGroupInfoDTO
import com.oplus.community.profile.ui.OfficialGroupDetailActivity
import kotlinx.coroutines.launch

/**
 * The official communities by category: a head row per category and a row per group; tapping a
 * group opens its page.
 */
class OfficialGroupFragment : BaseBindingFragment<FragmentOfficialGroupBinding>(), OfficialGroupListener {

    private val repository: OfficialGroupRepository = OfficialGroupRepositoryImpl()
    private val adapter = ListAdapter(this)

    override fun getLayoutId(): Int = R.layout.fragment_official_group

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentOfficialGroupBinding) {
        binding.list.adapter = adapter
        binding.stateLayout.setErrorRetry { load(binding) }
        load(binding)
    }

    private fun load(binding: FragmentOfficialGroupBinding) {
        binding.stateLayout.setState(2)
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed
        // and the result never reaches a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = repository.queryOfficialCommunityList()) {
                is Result.Success -> {
                    // Example: two categories with 3 and 0 groups give 4 + 1 = 5 rows, because
                    // every category adds its header even without groups.
                    val rows = result.data.flatMap(::rowsOf)
                    adapter.setDiffNewData(rows)
                    // State 1 shows only when the server returned no categories at all, since any
                    // category yields at least its header row.
                    binding.stateLayout.setState(if (rows.isEmpty()) 1 else 4)
                }

                else -> binding.stateLayout.setState(0)
            }
        }
    }

    /**
     * The header reuses the detail type, carrying only the category's id, name and icon. A null
     * group list yields just the header.
     */
    private fun rowsOf(category: OfficialGroupInfoDTO): List<OfficialGroupItem> =
        listOf(OfficialGroupItem(OfficialGroupDetailDTO(category.id, category.name, category.icon), OfficialGroupItemType.Header)) +
            category.groups.orEmpty().map { OfficialGroupItem(it, OfficialGroupItemType.Item) }

    override fun onGroupDetailsChanged(officialCommunityDetails: OfficialGroupDetailDTO?) {
        // A null detail does nothing.
        officialCommunityDetails ?: return
        startActivity(
            Intent(requireActivity(), OfficialGroupDetailActivity::class.java)
                .putExtra("key_official_group_detail", officialCommunityDetails),
        )
    }
}
