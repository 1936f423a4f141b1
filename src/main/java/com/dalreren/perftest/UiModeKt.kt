package com.dalreren.perftest

import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.Fragment

/**
 * The night-mode bits of this context's configuration (UI_MODE_NIGHT_YES or _NO), so a screen can
 * tell later whether the theme changed.
 */
fun Context.getUiModeFlag(): Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

fun getUiModeFlag(fragment: Fragment): Int = fragment.requireContext().getUiModeFlag()

/**
 * Whether the night mode differs from [oldFlag] (a [getUiModeFlag] value).
 */
fun Context.isUiModeChanged(oldFlag: Int): Boolean = getUiModeFlag() != oldFlag
