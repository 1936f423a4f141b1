package com.dalreren.perftest

import com.coui.appcompat.panel.COUIBottomSheetDialogFragment

/** The bottom sheet the article page shows its panels in (report, quotes, AI sources). */
class CommunityBottomSheetDialog : COUIBottomSheetDialogFragment() {

    companion object {
        fun create(): CommunityBottomSheetDialog = CommunityBottomSheetDialog()
    }
}
