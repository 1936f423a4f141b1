package com.dalreren.perftest

import com.oplus.community.common.entity.GlobalNoticeInfo

/**
 * 通知显示/关闭的监听器
 */
interface GlobalNoticeListener {
    /**
     * 通知显示时回调
     * @param noticeInfo 要显示的通知信息
     */
    fun onNoticeShown(noticeInfo: GlobalNoticeInfo)
    
    /**
     * 通知关闭时回调
     * @param noticeInfo 要关闭的通知信息
     */
    fun onNoticeDismissed(noticeInfo: GlobalNoticeInfo)
}
