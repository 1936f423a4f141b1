package com.dalreren.perftest

import com.coui.appcompat.panel.OrbitBottomSheetDialogFragmentCustom

/**
 * The app's bottom sheet: the vendor kit's [OrbitBottomSheetDialogFragmentCustom] under the name
 * most screens use. It shows one panel page (setMainPanelFragment) and closes with dismiss().
 */
typealias BottomPanelDialog = OrbitBottomSheetDialogFragmentCustom
