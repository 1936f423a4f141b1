/*
 * Stand-in for the kit's sheet as the app configures it (com.coui.appcompat.panel
 * .OrbitBottomSheetDialogFragmentCustom): a StickerBottomSheetDialogFragment that may open with the
 * soft keyboard shown.
 */
package com.coui.appcompat.panel

import android.view.WindowManager

open class OrbitBottomSheetDialogFragmentCustom : StickerBottomSheetDialogFragment() {

    /** Opens the sheet with the soft keyboard shown, for pages that start in a text field. */
    var showSoftInput: Boolean = false

    override fun onStart() {
        super.onStart()
        if (showSoftInput) {
            dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
            )
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(showSoftInput: Boolean = false) =
            OrbitBottomSheetDialogFragmentCustom().also { it.showSoftInput = showSoftInput }

        @JvmStatic
        fun create() = newInstance()
    }
}
