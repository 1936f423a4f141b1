/*
 * List fragment of CircleInfoDTO items, with its CircleInfoViewModel scoped to this fragment.
 */
package com.dalreren.perftest

import androidx.fragment.app.viewModels
import com.oplus.community.common.entity.CircleInfoDTO

class CircleInfoFragment : BaseListFragment<CircleInfoViewModel, CircleInfoDTO>() {
    override val viewModel: CircleInfoViewModel by viewModels()
}
