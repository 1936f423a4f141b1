/*
 * Interface for setting composable content under a key and disposing it by that key.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable

interface ComposeContentHost {
    fun dispose(key: Any)

    @Composable
    fun setContent(key: Any, content: @Composable () -> Unit)
}
