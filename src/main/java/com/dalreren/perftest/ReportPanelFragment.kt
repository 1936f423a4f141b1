package com.dalreren.perftest

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.resources.R as ResR

/**
 * The report panel of the content picked in the activity's [CommonViewModel]: its reasons
 * ([CommonReportTypesFragment]) fill the panel; the picked reason is sent as the report, and the
 * panel's sheet closes once the server has taken it.
 */
class ReportPanelFragment : COUIPanelFragment() {

    private val viewModel: CommonViewModel by viewModels({ requireActivity() })

    override fun initView(panelView: View) {
        super.initView(panelView)
        toolbar?.apply {
            visibility = View.VISIBLE
            setTitle(ResR.string.nova_community_report_title)
        }
        if (childFragmentManager.findFragmentById(contentResId) == null) {
            childFragmentManager.beginTransaction().replace(contentResId, CommonReportTypesFragment()).commit()
        }
        viewModel.clearReportType()
        viewModel.reportTypeLiveData.observe(viewLifecycleOwner) { type ->
            type?.let { viewModel.submitReport(it.name.orEmpty()) }
        }
        viewModel.submitResultLiveData.observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled()) {
                is Result.Success -> {
                    requireContext().showToast(ResR.string.nova_community_submitted_successfully)
                    (parentFragment as? DialogFragment)?.dismiss()
                }
                is Result.Failure -> result.showResultError()
                else -> Unit
            }
        }
    }
}
