/*
 * Keeps the loading, empty and retry composables as single shared lambda instances, so callers
 * pass the same object on every recomposition instead of allocating a new one. The secondary
 * loading and empty lambdas draw the same content as the primary ones.
 */
package com.dalreren.perftest

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.oplus.community.resources.R

/**
 * ContentWithState 组件使用的 ComposableSingletons.
 */
object ContentWithStateSingletons {
    val lambdaLoading: @Composable () -> Unit = {
        DefaultLoadingContent()
    }

    val lambdaEmpty: @Composable () -> Unit = {
        DefaultEmptyContent()
    }

    val lambdaLoadingSecondary: @Composable () -> Unit = {
        DefaultLoadingContent()
    }

    val lambdaEmptySecondary: @Composable () -> Unit = {
        DefaultEmptyContent()
    }

    /**
     * Retry label drawn in the action text style and the primary color from resources.
     */
    val lambdaTryAgain: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.try_again),
            style = TextStyles.actionStyle(),
            color = colorResource(R.color.color_primary)
        )
    }
}
