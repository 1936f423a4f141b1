package com.dalreren.perftest

import android.os.Build

/**
 * Which vendor ROM the device runs, read from the build's display id and fingerprint.
 */
object RomInfo {
    private val romText: String
        get() = "${Build.DISPLAY} ${Build.FINGERPRINT}".lowercase()

    fun isOnePlusRom(): Boolean = romText.contains("oxygen") || romText.contains("hydrogen")

    /**
     * A ROM of the vendor family: OxygenOS, HydrogenOS, ColorOS or realme UI.
     */
    fun isSupportedRom(): Boolean = isOnePlusRom() || romText.contains("coloros") || romText.contains("realme")
}
