package com.dalreren.perftest

import androidx.compose.runtime.Composable

internal object MedalGridComposables {

    val itemLambda: @Composable () -> Unit = {
        SeriesMedalLoadingContent()
    }

    /**
     * The aligner argument is ignored; each grid cell renders only its medal.
     */
    val gridItemLambda: @Composable (ModifierAligner, Medal) -> Unit =
        { _, item -> MedalsGridItem(medal = item) }

    /** The loading content of a series sheet, [itemLambda]. */
    fun getLoadingContentLambda(): @Composable () -> Unit = itemLambda

    /** The card of a series sheet's grid, [gridItemLambda]. */
    @JvmName("gridItemLambdaOf")
    fun getGridItemLambda(): @Composable (ModifierAligner, Medal) -> Unit = gridItemLambda
}
