/*
 * Shows a paged points history: the screen collects the view model's paging flow into
 * LazyPagingItems, wraps it in the app theme with an app bar and a refresh layout, and passes it
 * to a list. The list turns Label entries into sticky headers and Record entries into rows. Rows
 * use ConstraintLayout to place the title and date on the left and a signed amount on the right.
 * Pull-to-refresh calls points.refresh(), which reloads the paging data from the start.
 */
package com.dalreren.perftest

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.oplus.community.resources.R

@Composable
fun PointsHistoryScreen(
    dateFormats: DateFormats,
    viewModel: PointsHistoryViewModel,
    onBack: () -> Unit = {}
) {
    // Collecting in composition means each change to the loaded pages, including itemCount,
    // recomposes the screen.
    val points = viewModel.pointsHistoryFlow.collectAsLazyPagingItems()
    AppTheme {
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize()
        ) {
            // The bar is shown only while no items are loaded, for example before the first page
            // arrives or when the history is empty.
            SimpleAppBar(
                title = stringResource(id = R.string.nova_community_label_point_history),
                visible = points.itemCount == 0,
                onNavIconClick = onBack
            )
            PagingRefreshLayout(
                lazyPagingItems = points,
                onRefresh = { points.refresh() }
            ) {
                PointRecordList(dateFormats, points)
            }
        }
    }
}

/**
 * Build the point list with sticky labels and record items.
 * @param dateFormats A map caching the formatted dates.
 * @param points The paged points to show.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PointRecordList(
    dateFormats: DateFormats,
    points: LazyPagingItems<PointUiModel>
) {
    LazyColumn(contentPadding = PaddingValues(top = 8.dp)) {
        // One lazy entry is declared per loaded index. A placeholder index, where peek returns
        // null, matches neither branch and gets no entry.
        for (index in 0 until points.itemCount) {
            // Peek only decides the item type; the item content reads the real entry.
            val pointUiModel = points.peek(index)
            if (pointUiModel is PointUiModel.Label) {
                // Here index > 0 means the label is not the first item.
                if (index > 0) {
                    // This puts 8.dp between groups after the first. The first group already gets
                    // the same gap from the list's top content padding.
                    item { Spacer(modifier = Modifier.height(8.dp)) }
                }
                stickyHeader {
                    // Indexing with get, unlike peek, tells Paging which item is shown, so it can
                    // load more pages near the end. The cast relies on the entry at this index
                    // still being a Label when the content runs.
                    val label = points[index] as PointUiModel.Label
                    PointsLabel(label = label.text)
                }
            } else if (pointUiModel is PointUiModel.Record) {
                item {
                    val record = points[index] as PointUiModel.Record
                    PointRecordListItem(dateFormats = dateFormats, record = record.record)
                }
            }
        }
    }
}

/**
 * A single row of the points history: title, date and the signed points amount.
 */
@Composable
fun PointRecordListItem(
    modifier: Modifier = Modifier,
    dateFormats: DateFormats,
    record: PointsRow
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val horizontalMargin = dimensionResource(id = R.dimen.nova_community_horizontal_margin)
        // The title spans from the start margin to the amount's start. With fillToConstraints, a
        // long title shrinks instead of running under the amount.
        val (titleRef, dateRef, pointsRef) = createRefs()
        Text(
            text = record.title.orEmpty(),
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top, 12.dp)
                linkTo(
                    start = parent.start,
                    end = pointsRef.start,
                    startMargin = horizontalMargin,
                    endMargin = 16.dp
                )
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.color_text_primary),
            style = PointsTextStyles.titleStyle
        )
        Text(
            text = dateFormats.formatDate(record.time).toString(),
            modifier = Modifier.constrainAs(dateRef) {
                // The date sits 3.dp below the title and matches its width. Its bottom link gives
                // the row a 12.dp bottom inset, so row height is 12 + title + 3 + date + 12 dp.
                top.linkTo(titleRef.bottom, 3.dp)
                bottom.linkTo(parent.bottom, 12.dp)
                linkTo(start = titleRef.start, end = titleRef.end)
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.color_text_secondary),
            maxLines = 1,
            style = PointsTextStyles.dateStyle
        )
        // "%+d" always prints a sign: 25 gives "+25", -10 gives "-10" and 0 gives "+0". Only
        // amounts above zero use the primary colour; zero and negative amounts use the primary
        // text colour.
        Text(
            text = "%+d".format(record.points),
            modifier = Modifier.constrainAs(pointsRef) {
                // Linking to both parent edges centres the amount vertically across the title and
                // date block.
                linkTo(top = parent.top, bottom = parent.bottom)
                end.linkTo(parent.end, horizontalMargin)
            },
            color = colorResource(
                id = if (record.points > 0L) R.color.color_primary else R.color.color_text_primary
            ),
            maxLines = 1,
            style = PointsTextStyles.pointsStyle
        )
    }
}

/**
 * A simple composable for points history label.
 * @param modifier Modifier for the UI composable.
 * @param label The label for composable.
 */
@Composable
fun PointsLabel(modifier: Modifier = Modifier, label: String) {
    // The label fills the row width with the theme background, so the pinned header paints over
    // rows scrolling beneath it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The start padding uses the same horizontal margin as the row titles, so label text lines
        // up with them. Long labels are cut to one ellipsized line.
        Text(
            text = label,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterStart)
                .padding(
                    start = dimensionResource(id = R.dimen.nova_community_horizontal_margin)
                )
                .padding(vertical = 6.dp),
            color = colorResource(id = R.color.color_text_secondary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = PointsTextStyles.labelStyle
        )
    }
}
