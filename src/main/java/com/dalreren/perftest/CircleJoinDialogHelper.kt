package com.dalreren.perftest

import androidx.fragment.app.FragmentManager
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.oplus.community.common.entity.CircleInfoDTO

/**
 * Joining [circleInfo]: a public circle is joined at once ([joinCircle]); any other takes an
 * application with a reason written in the reason sheet ([showJoinDialog], at most the community
 * config's joinCircleLimit characters, as on the article page; [reasonLimit] is not read, since the
 * circle page hands the user's identity type there). [onResult] hears true once joined, false once
 * the application was sent.
 */
class CircleJoinDialogHelper(
    private val viewModel: CircleActionViewModel,
    private val circleInfo: CircleInfoDTO?,
    private val reasonLimit: Int?,
    private val onResult: (Boolean) -> Unit,
) {

    fun joinCircle(circleId: Long) {
        viewModel.joinCircle(circleId) { result ->
            if (result is Result.Success) onResult(true) else if (result is Result.Failure) result.showResultError(null)
        }
    }

    fun showJoinDialog(fragmentManager: FragmentManager, tag: String) {
        val circleId = circleInfo?.id ?: return
        val dialog = COUIBottomSheetDialogFragment()
        val sheet = JoinCircleReasonSheet(CommunityApp.configRepository().communityConfig?.joinCircleLimit)
        sheet.setOnCancelAction { dialog.dismiss() }
        sheet.setOnReasonSubmit { reason ->
            viewModel.requestToJoin(circleId, reason) { result ->
                if (result is Result.Success) {
                    dialog.dismiss()
                    onResult(false)
                } else if (result is Result.Failure) {
                    result.showResultError(null)
                }
            }
        }
        dialog.setMainPanelFragment(sheet)
        dialog.show(fragmentManager, tag)
    }
}
