/*
 * Shows a paged three-column grid of medals under an app bar. Tapping a medal either opens its
 * detail page or, for a series with several entries, loads that series into the view model and
 * slides up a bottom sheet listing them. MedalSubListScreen owns the sheet and list state and
 * passes them to onMedalClicked. The sheet reads back the seriesTitle and series that the click
 * handler wrote. Both grids compute a cell width from the same formula, capped at
 * MedalItemMaxWidth.
 */
package com.dalreren.perftest

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.oplus.community.resources.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the paged grid inside a ModalBottomSheetLayout whose sheet lists one series. The system
 * bar color, the back key and the app bar's scrolled look all follow the sheet or list state.
 * onDismiss defaults to doing nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MedalSubListScreen(
    viewModel: MedalViewModel,
    gotoMedalDetailsPage: (Medal) -> Unit,
    getMedalItems: (LazyPagingItems<Medal>) -> Unit,
    onDismiss: () -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded false the sheet can rest half-expanded, so the back handler below must
    // treat HalfExpanded as open too.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = false)
    val seriesList by viewModel.series.collectAsState()
    val pagingItems = viewModel.items.collectAsLazyPagingItems()
    AppTheme {
        val systemUiController = rememberSystemUiController()
        // While the sheet is visible, the bars take the sheet's background color so they blend
        // with it; otherwise they use the theme's primary color.
        val barColor = if (sheetState.isVisible) {
            colorResource(R.color.medal_dialog_bg_color)
        } else {
            MaterialTheme.colors.primary
        }
        // This runs on every recomposition, so the bar color is re-applied whenever sheet
        // visibility changes.
        systemUiController.setSystemBarsColor(barColor)
        val listState = rememberLazyListState()
        // derivedStateOf makes readers recompose only when the isScrolled result flips, not on
        // every scroll offset change.
        val isScrolled by remember { derivedStateOf { listState.isScrolled() } }
        // 弹窗展开时返回键先收起弹窗
        BackHandler(
            enabled = sheetState.currentValue == ModalBottomSheetValue.HalfExpanded ||
                sheetState.currentValue == ModalBottomSheetValue.Expanded
        ) {
            // hide() is a suspend call, so it needs the remembered scope; the key press is
            // consumed and goes no further while the sheet is open.
            scope.launch { sheetState.hide() }
        }
        ModalBottomSheetLayout(
            sheetContent = {
                MedalSeriesListDialog(viewModel, seriesList, gotoMedalDetailsPage)
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            sheetElevation = 0.dp,
            sheetBackgroundColor = colorResource(R.color.medal_dialog_bg_color)
        ) {
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize()
            ) {
                // A null title is shown as an empty string.
                SimpleAppBar(viewModel.title.value ?: "", isScrolled, onDismiss)
                ContentWithState(
                    pagingItems = pagingItems,
                    onRetry = { pagingItems.retry() },
                    content = {
                        MedalSubListScreenContent(pagingItems = pagingItems, state = listState) { medal ->
                            onMedalClicked(getMedalItems, pagingItems, viewModel, scope, gotoMedalDetailsPage, sheetState, medal)
                        }
                    }
                )
            }
        }
    }
}

/**
 * getMedalItems receives the current paging items on every click, before any branch runs. A series
 * with more than one entry opens the sheet; a single-entry series jumps straight to its only
 * entry; any other medal opens its own details. If a single-entry series has a null or empty list,
 * nothing is opened.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun onMedalClicked(
    getMedalItems: (LazyPagingItems<Medal>) -> Unit,
    pagingItems: LazyPagingItems<Medal>,
    viewModel: MedalViewModel,
    scope: CoroutineScope,
    gotoMedalDetailsPage: (Medal) -> Unit,
    sheetState: ModalBottomSheetState,
    medal: Medal
) {
    getMedalItems(pagingItems)
    if (medal.isSeries()) {
        if (medal.seriesCount() > 1) {
            // The title is set before show() so the sheet header matches the series being opened.
            viewModel.seriesTitle.value = medal.title()
            // If seriesList() is null, setSeries is skipped but the sheet still opens with
            // whatever series the view model already holds.
            medal.seriesList()?.let { viewModel.setSeries(it) }
            scope.launch { sheetState.show() }
        } else {
            medal.seriesList()?.firstOrNull()?.let { gotoMedalDetailsPage(it) }
        }
    } else {
        gotoMedalDetailsPage(medal)
    }
}

@Composable
fun MedalSubListScreenContent(
    modifier: Modifier = Modifier,
    pagingItems: LazyPagingItems<Medal>,
    state: LazyListState = rememberLazyListState(),
    onItemClick: (Medal) -> Unit
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val sideMargin = dimensionResource(R.dimen.nova_community_horizontal_margin)
        val availableWidth = maxWidth - sideMargin * 2
        val itemCount = 3
        val spacing = 8.dp
        // Example: maxWidth 360dp and a 16dp margin give 328dp; minus two 8dp gaps leaves 312dp,
        // so each cell is 104dp.
        val individualItemWidth = (availableWidth - spacing * (itemCount - 1)) / itemCount
        LazyColumn(modifier = Modifier.fillMaxWidth(), state = state) {
            // Adds 8dp of space above the first grid row.
            item { Spacer(modifier = Modifier.height(8.dp)) }
            pagingGridItems(
                itemCount,
                pagingItems,
                if (individualItemWidth > MedalItemMaxWidth) MedalItemMaxWidth else individualItemWidth,
                onItemClick
            ) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Renders the sheet body: the series title, then the series as a three-column grid. When
 * seriesList is null, only the title appears.
 */
@Composable
private fun MedalSeriesListDialog(viewModel: MedalViewModel, seriesList: List<Medal>?, onItemClick: (Medal) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = viewModel.seriesTitle.value.orEmpty(),
            modifier =
                Modifier
                    .padding(horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin))
                    .padding(top = 32.dp, bottom = 16.dp),
            color = colorResource(R.color.color_text_primary),
            fontSize = 24.sp,
            style = AppTypography.title
        )
        // 根据屏幕宽度和边距计算合适的展示布局
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            val sideMargin = dimensionResource(R.dimen.nova_community_horizontal_margin)
            val availableWidth = maxWidth - sideMargin * 2
            val itemCount = 3
            val spacing = 8.dp
            // Uses the same width formula as the main grid, so cells in the sheet match the
            // screen's cells.
            val individualItemWidth = (availableWidth - spacing * (itemCount - 1)) / itemCount
            seriesList?.let { list ->
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    seriesListItems(
                        itemCount,
                        list,
                        if (individualItemWidth > MedalItemMaxWidth) MedalItemMaxWidth else individualItemWidth,
                        onItemClick = onItemClick
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
