/*
 * Takes a composable lambda, either to show or to measure, and returns an lla for each call.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable

interface ComposeContentFactory : q0c {

    fun setContent(content: @Composable () -> Unit): lla

    fun setContentForMeasure(content: @Composable () -> Unit): lla
}
