package com.dalreren.perftest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.oplus.community.resources.R

/**
 * Series medal list content: a column of medal cards laid out in 3 columns.
 *
 * @param modifier The modifier to be applied to the content.
 * @param medals The list of medals to be displayed.
 * @param lazyListState The state holder for the list scrolling.
 * @param adjustLastItemBottomPadding Computes the bottom padding applied to the last item.
 * @param onItemClick Callback when a medal item is clicked.
 */
@Composable
fun SeriesMedalListContent(
    modifier: Modifier = Modifier,
    medals: List<Medal>,
    lazyListState: LazyListState = rememberLazyListState(),
    adjustLastItemBottomPadding: Boolean.() -> Dp,
    onItemClick: (Medal) -> Unit
) {
    // Width is measured here with fillMaxWidth, and the caller's modifier goes to the LazyColumn,
    // so maxWidth is the full available width and not the modified one.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Get horizontal margin dimension from resources
        val horizontalMargin = dimensionResource(
            R.dimen.nova_community_horizontal_margin
        )
        // Series medal fixed 3-column layout
        val cols = 3
        // Calculate card width based on available width and column spacing
        val cardWidth = (maxWidth - horizontalMargin * 2 - 8.dp * (cols - 1)) / cols

        // cardWidth is the space left after both margins and two 8dp gaps, split three ways. For
        // example, 360dp with a 16dp margin gives (360 - 32 - 16) / 3 = 104dp. It is then capped
        // at MedalCardMaxWidth so cards stop growing on wide screens.
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
            state = lazyListState,
            content = {
                medalGridItems(
                    columns = cols,
                    medals = medals,
                    cardWidth = if (cardWidth > MedalCardMaxWidth) MedalCardMaxWidth else cardWidth,
                    adjustLastItemBottomPadding = adjustLastItemBottomPadding,
                    onItemClick = onItemClick,
                    gridItemContent = MedalGridComposables.getGridItemLambda()
                )
            }
        )
    }
}

/**
 * Series medal list screen: a column with a title text and the series medal list.
 *
 * @param modifier The modifier to be applied to the screen.
 * @param viewModel The view model providing the medals and the tab title.
 * @param bottomPadding Computes the bottom padding applied to the last item.
 * @param onMedalClick Callback when a medal is clicked.
 */
@Composable
fun SeriesMedalListScreen(
    modifier: Modifier = Modifier,
    viewModel: MedalListViewModel,
    bottomPadding: (Boolean) -> Dp,
    onMedalClick: (Medal) -> Unit
) {
    // observeAsState without an initial value yields null until the LiveData first emits.
    val medalGroups by viewModel.medalList.observeAsState()
    val medalTabTitle by viewModel.medalName.observeAsState()

    Column(modifier = modifier.fillMaxWidth()) {
        // The list state is hoisted here so the divider and the list read the same scroll
        // position.
        val lazyListState = rememberLazyListState()
        // Show the divider once the list can scroll backward
        val showDivider by remember { derivedStateOf { canScrollBackward(lazyListState) } }
        val title = medalTabTitle.orEmpty()
        Text(
            text = title,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin)
                )
                .padding(top = 32.dp, bottom = 16.dp),
            color = colorResource(R.color.color_text_primary),
            fontSize = 24.sp,
            style = AppTextStyles.title
        )
        // The divider appears between the title and the list only after the list has scrolled.
        // derivedStateOf limits recomposition to changes of this boolean.
        if (showDivider) {
            HorizontalDivider(thickness = Dp.Hairline)
        }
        // medalGroups is always wrapped as Success. A null value before loading and an empty list
        // are both reported through isEmpty.
        ContentWithState(
            resource = Result.Success(medalGroups),
            isEmpty = { (it as? Result.Success)?.data.isNullOrEmpty() },
            onRetry = { viewModel.loadMedalGroups() },
            loadingContent = MedalGridComposables.getLoadingContentLambda(),
            content = { medals ->
                medals?.let {
                    // A null medal list renders nothing.
                    SeriesMedalListContent(
                        medals = it,
                        lazyListState = lazyListState,
                        adjustLastItemBottomPadding = bottomPadding,
                        onItemClick = onMedalClick
                    )
                }
            }
        )
    }
}

/**
 * Series medal loading content composable.
 * Displays a loading indicator in the upper half of the available space.
 */
@Composable
fun SeriesMedalLoadingContent() {
    // Two equal weights split the height in half, so the loader is centred in the top half.
    Column {
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            DefaultLoadingContent()
        }
        Spacer(
            modifier = Modifier.weight(1f)
        )
    }
}
