package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.GlobalNoticeInfo
import com.oplus.community.common.ui.R

/**
 * Shows global notices in a container: one row (layout_global_notice_item) per notice in the
 * notices bar (layout_global_notice), which the user can close. The container is hidden while there
 * are none.
 */
class NoticeListAdapter {

    private var container: ViewGroup? = null
    private var bar: LayoutGlobalNoticeBinding? = null

    fun attachTo(container: ViewGroup) {
        this.container = container
        bar = LayoutGlobalNoticeBinding.inflate(LayoutInflater.from(container.context), container, true)
        container.isVisible = false
        bar?.root?.findViewById<View>(R.id.notice_close)?.setOnClickListener { dismiss() }
    }

    /**
     * Closing the bar hides the notices on every page until the hide time expires
     * ([GlobalNoticeStore]); until then no notices are fetched.
     */
    private fun dismiss() {
        GlobalNoticeStore.saveHideTime(System.currentTimeMillis())
        AppComponent.instance.globalPresenter.clearGlobalNotices()
        LiveDataBus.get("event_display_global_notices").post(false)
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
