/*
 * Wraps paged content in a full-size pull-to-refresh box whose indicator follows only the refresh
 * load state.
 */
package com.dalreren.perftest

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/**
 * Pull-to-refresh around a paged list: the indicator shows while [lazyPagingItems] refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> PagingRefreshLayout(
    lazyPagingItems: LazyPagingItems<T>,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // A pull only calls onRefresh. The indicator stays until refresh stops being Loading, and
    // append or prepend loads never show it.
    PullToRefreshBox(
        isRefreshing = lazyPagingItems.loadState.refresh is LoadState.Loading,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize(),
    ) {
        content()
    }
}
