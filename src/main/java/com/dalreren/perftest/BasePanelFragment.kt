package com.dalreren.perftest

import com.coui.appcompat.panel.COUIPanelFragment

/**
 * A page of a bottom panel ([BottomPanelDialog]): the panel fragment of the UI kit.
 */
typealias BasePanelFragment = COUIPanelFragment
