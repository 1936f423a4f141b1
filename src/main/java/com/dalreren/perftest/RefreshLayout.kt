package com.dalreren.perftest

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The pull-to-refresh layout as its listeners name it.
 */
typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The lists' name for [SmartRefreshLayout.setEnableRefresh].
 */
fun SmartRefreshLayout.setRefreshEnabled(enabled: Boolean) {
    setEnableRefresh(enabled)
}

/**
 * The lists' name for [SmartRefreshLayout.setEnableLoadMore].
 */
fun SmartRefreshLayout.setLoadMoreEnabled(enabled: Boolean) {
    setEnableLoadMore(enabled)
}
