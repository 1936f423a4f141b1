package com.oplus.community.topic.ui.fragment

import com.oplus.community.topic.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Whether pulling down refreshes (the topic pages' name for setEnableRefresh). */
var SmartRefreshLayout.isRefreshEnabled: Boolean
    get() = getTag(R.id.refreshLayout) as? Boolean ?: true
    set(value) {
        setTag(R.id.refreshLayout, value)
        setEnableRefresh(value)
    }

/** Ends the pull-down refresh. */
fun SmartRefreshLayout.finishRefreshing() {
    finishRefresh()
}

/** Refreshes as a pull-down would. */
fun SmartRefreshLayout.reload() {
    autoRefresh()
}
