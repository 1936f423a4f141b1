package com.dalreren.perftest

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.paging.compose.LazyPagingItems
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.oplus.community.resources.R

/**
 * The widest a medal of the medal wall's grids grows on wide screens.
 */
val MedalItemMaxWidth: Dp = 120.dp

/**
 * The widest a medal card of a series sheet grows on wide screens.
 */
val MedalCardMaxWidth: Dp = 120.dp

/**
 * Lays [medals] out in rows of [columns] items of [itemWidth], 8dp apart; a click on an item
 * passes its medal to [onMedalItemClick].
 */
fun LazyListScope.medalsGrid(
    columns: Int,
    medals: List<Medal>,
    itemWidth: Dp,
    onMedalItemClick: (Medal) -> Unit,
    itemContent: @Composable (Medal) -> Unit,
) {
    medalGridItems(columns, medals, itemWidth, { 0.dp }, onMedalItemClick) { _, medal -> itemContent(medal) }
}

/**
 * Lays [medals] out in rows of [columns] cards of [cardWidth], 8dp apart. The last row gets the
 * bottom padding [adjustLastItemBottomPadding] gives for `true`, the other rows for `false`.
 * Each card is drawn by [gridItemContent], whose aligner places content within the card.
 */
fun LazyListScope.medalGridItems(
    columns: Int,
    medals: List<Medal>,
    cardWidth: Dp,
    adjustLastItemBottomPadding: Boolean.() -> Dp,
    onItemClick: (Medal) -> Unit,
    gridItemContent: @Composable (ModifierAligner, Medal) -> Unit,
) {
    val rows = medals.chunked(columns)
    itemsIndexed(rows) { index, row ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin))
                .padding(bottom = (index == rows.lastIndex).adjustLastItemBottomPadding()),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            row.forEach { medal ->
                Box(modifier = Modifier.width(cardWidth).clickable { onItemClick(medal) }) {
                    gridItemContent(CellAligner, medal)
                }
            }
            // Empty cells keep a short last row's cards in their columns.
            repeat(columns - row.size) {
                Spacer(modifier = Modifier.width(cardWidth))
            }
        }
    }
}

/**
 * Aligns content within its grid cell; a null alignment leaves the modifier as it is.
 */
private object CellAligner : ModifierAligner {
    override fun Modifier.align(alignment: Alignment?): Modifier =
        if (alignment == null) this else wrapContentSize(alignment)
}

/**
 * Lays the paged [items] out in rows of [columns] medals of [itemWidth], [rowSpacer] under each
 * row; reading a row's medals loads the next page when due.
 */
fun LazyListScope.pagingGridItems(
    columns: Int,
    items: LazyPagingItems<Medal>,
    itemWidth: Dp,
    onItemClick: (Medal) -> Unit,
    rowSpacer: @Composable () -> Unit,
) {
    items((items.itemCount + columns - 1) / columns) { row ->
        val from = row * columns
        val medals = (from until minOf(from + columns, items.itemCount)).mapNotNull { items[it] }
        MedalRow(columns, medals, itemWidth, onItemClick)
        rowSpacer()
    }
}

/**
 * Lays [medals] out in rows of [columns] medals of [itemWidth], [rowSpacer] under each row.
 */
fun LazyListScope.seriesListItems(
    columns: Int,
    medals: List<Medal>,
    itemWidth: Dp,
    onItemClick: (Medal) -> Unit,
    rowSpacer: @Composable () -> Unit,
) {
    items(medals.chunked(columns)) { row ->
        MedalRow(columns, row, itemWidth, onItemClick)
        rowSpacer()
    }
}

@Composable
private fun MedalRow(columns: Int, medals: List<Medal>, itemWidth: Dp, onItemClick: (Medal) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin)),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        medals.forEach { medal ->
            Box(modifier = Modifier.width(itemWidth).clickable { onItemClick(medal) }) {
                MedalsGridItem(medal = medal)
            }
        }
        repeat(columns - medals.size) {
            Spacer(modifier = Modifier.width(itemWidth))
        }
    }
}
