package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.oplus.community.common.entity.GlobalNoticeInfo

/**
 * Shows global notices in a container: one row (layout_global_notice_item) per notice in the
 * notices bar (layout_global_notice). The container is hidden while there are none.
 */
class NoticeListAdapter {

    private var container: ViewGroup? = null
    private var bar: LayoutGlobalNoticeBinding? = null

    fun attachTo(container: ViewGroup) {
        this.container = container
        bar = LayoutGlobalNoticeBinding.inflate(LayoutInflater.from(container.context), container, true)
        container.isVisible = false
    }

    fun submitNotices(notices: List<GlobalNoticeInfo>) {
        val list = bar?.noticeList ?: return
        list.removeAllViews()
        notices.forEach { notice ->
            LayoutGlobalNoticeItemBinding.inflate(LayoutInflater.from(list.context), list, true).apply {
                noticeInfo = notice
                executePendingBindings()
            }
        }
        container?.isVisible = notices.isNotEmpty()
    }

    fun release() {
        bar?.noticeList?.removeAllViews()
        bar = null
        container = null
    }
}
