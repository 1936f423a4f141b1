/*
 * Compose Density that adds a suspending confirm call returning true or false.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Density

interface ConfirmableDensity : Density {
    suspend fun confirm(): Boolean
}
