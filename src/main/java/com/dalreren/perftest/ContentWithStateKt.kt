package com.dalreren.perftest

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState as PagingLoadState
import androidx.paging.compose.LazyPagingItems as PagingItems
import com.oplus.community.resources.R

/**
 * A generic composable for displaying content with loading, empty, and error states.
 *
 * This composable handles the following states:
 * - Loading: Shows a loading indicator
 * - Error: Shows an error message with an optional retry option
 * - Empty: Shows an empty state message
 * - Success: Shows the content provided by the content lambda
 *
 * @param T The type of data being displayed
 * @param modifier Modifier to be applied to the layout
 * @param resource The [Result] to observe and display based on its state
 * @param isEmpty Lambda that determines if the resource data is considered empty
 * @param onRetry Lambda to be called when the retry button is clicked
 * @param loadingContent Composable to display during loading state
 * @param emptyContent Composable to display when the resource data is empty
 * @param errorContent Composable to display when an error occurs
 * @param content Composable to display the actual content when data is available
 */
@Composable
fun <T> ContentWithState(
    modifier: Modifier = Modifier,
    resource: Result<T>?,
    isEmpty: (Result<T>) -> Boolean,
    onRetry: (() -> Unit)? = null,
    loadingContent: @Composable () -> Unit = { DefaultLoadingContent() },
    emptyContent: @Composable () -> Unit = { DefaultEmptyContent() },
    errorContent: @Composable () -> Unit = { DefaultErrorContent(onRetry) },
    content: @Composable (T) -> Unit
) {
    // A null resource counts as loading, so the loading content shows before the first value
    // arrives.
    Box(modifier = modifier) {
    when (resource) {
        is Result.Loading, null -> {
            loadingContent()
        }

        is Result.Success -> {
            // isEmpty receives the whole Success resource rather than its data, so the caller
            // decides what counts as empty.
            if (isEmpty(resource)) {
                emptyContent()
            } else {
                content(resource.data)
            }
        }

        else -> {
            (resource as? Result.Failure)?.let {
                CommunityLog.error(
                    "ContentWithState",
                    getErrorMessage(it.exception)

                )
            }
            errorContent()
        }
    }
    }
}

/**
 * A generic composable for displaying paging content with loading, empty, and error states.
 *
 * This composable handles the following states based on [PagingItems]:
 * - Loading: Shows a loading indicator during refresh
 * - Error: Shows an error message with a retry option
 * - Empty: Shows an empty state message when there are no items
 * - Success: Shows the content provided by the content lambda
 *
 * @param T The type of data being displayed
 * @param modifier Modifier to be applied to the layout
 * @param pagingItems The [PagingItems] to observe and display based on its state
 * @param onRetry Lambda to be called when the retry button is clicked
 * @param loadingContent Composable to display during loading state
 * @param emptyContent Composable to display when the paging data is empty
 * @param errorContent Composable to display when an error occurs
 * @param content Composable to display the actual content when data is available
 *
 * @see PagingItems
 */
@Composable
fun <T : Any> ContentWithState(
    modifier: Modifier = Modifier,
    pagingItems: PagingItems<T>,
    onRetry: (() -> Unit)? = null,
    loadingContent: @Composable () -> Unit = { DefaultLoadingContent() },
    emptyContent: @Composable () -> Unit = { DefaultEmptyContent() },
    errorContent: @Composable () -> Unit = { DefaultErrorContent(onRetry) },
    content: @Composable () -> Unit
) {
    val loadState = pagingItems.loadState

    Box(modifier = modifier) {
    when {
        // This check comes first, so a finished refresh with zero items shows the empty state even
        // when a later branch would also match. It reads the combined refresh state, while the
        // next two branches read the source refresh state.
        loadState.refresh is PagingLoadState.NotLoading && pagingItems.itemCount == 0 -> {
            emptyContent()
        }

        // The loading and error branches show only when the refresh has not already finished with
        // zero items.
        loadState.source.refresh is PagingLoadState.Loading -> {
            loadingContent()
        }

        loadState.source.refresh is PagingLoadState.Error -> {
            errorContent()
        }

        else -> {
            // The content lambda gets no data here, so the caller reads the items from pagingItems
            // itself.
            content()
        }
    }
    }

    // 统一处理分页错误
    val allStates = listOf(
        loadState.source.append,
        loadState.source.prepend,
        loadState.append,
        loadState.prepend
    )
    // Source states come before the combined ones in this list, so when several append or prepend
    // errors exist, only the first one found is shown.
    val error = allStates.filterIsInstance<PagingLoadState.Error>().firstOrNull()
    // This toast is separate from the refresh handling above, so append and prepend errors show as
    // a toast while the current content stays on screen.
    error?.let {
        // 弹出 Toast 显示错误信息
        val context = LocalContext.current
        LaunchedEffect(it) {
            showToast(context, it.error.toString())
        }
    }
}

/**
 * Default loading content showing a circular progress indicator and loading text.
 */
@Composable
fun DefaultLoadingContent() {
    // fillMaxSize followed by wrapContentSize(Center) centers the column within all the space it
    // is given. The Box contentAlignment has no visible effect because the Box wraps exactly one
    // child.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = colorResource(R.color.coui_common_hint_color),
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = stringResource(R.string.loading),
                color = colorResource(R.color.coui_common_hint_color),
                style = AppTextStyles.hint
            )
        }
    }
}

/**
 * Default empty content showing an illustration and a no content message.
 */
@Composable
fun DefaultEmptyContent() {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painterResource(R.drawable.ic_illustration_no_content),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.no_content),
                color = colorResource(R.color.color_text_secondary),
                style = AppTextStyles.secondary
            )
        }
    }
}

/**
 * Default error content showing an error illustration and a load failed message.
 * Includes an optional retry button if onRetry callback is provided.
 *
 * @param onRetry Optional callback to retry the failed operation
 */
@Composable
fun DefaultErrorContent(onRetry: (() -> Unit)? = null) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painterResource(R.drawable.ic_illustration_error),
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.load_failed),
                color = colorResource(R.color.color_text_secondary),
                style = AppTextStyles.secondary
            )
            // The spacer and the retry button are only added when onRetry is given, so without a
            // callback there is no gap below the message.
            if (onRetry != null) {
                Spacer(modifier = Modifier.height(10.dp))
                // The Surface has a transparent color, so only the retry text is visible. The
                // Surface makes it clickable with the rounded shape.
                Surface(
                    onClick = onRetry,
                    shape = RoundedCornerShape(4.dp),
                    color = Color.Transparent
                ) {
                    Text(text = stringResource(R.string.try_again))
                }
            }
        }
    }
}
