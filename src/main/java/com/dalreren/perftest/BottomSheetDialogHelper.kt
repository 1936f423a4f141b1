package com.dalreren.perftest

import androidx.fragment.app.FragmentManager
import com.coui.appcompat.panel.COUIPanelFragment

/** Shows the editor's panels (circle choice, links, cover) in a bottom sheet, one at a time. */
class BottomSheetDialogHelper {
    private var dialog: BottomPanelDialog? = null

    fun showPanel(fragmentManager: FragmentManager, panel: COUIPanelFragment) {
        dialog?.dismiss()
        dialog = BottomPanelDialog().also {
            it.setMainPanelFragment(panel)
            it.show(fragmentManager, "publisher_panel")
        }
    }

    /** Closes the panel shown, if any. */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
