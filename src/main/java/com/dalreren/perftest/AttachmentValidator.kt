package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * 附件校验工具类
 */
object AttachmentValidator {
    
    /**
     * 校验选中的附件是否有效（是否为LivePhoto类型）
     * @param attachmentInfoDTO 选中的图片信息，为null表示未选中图片
     * @return true表示有效，false表示无效
     */
    fun isValidAttachment(attachmentInfoDTO: AttachmentInfoDTO?): Boolean {
        // 如果没有选中图片，return false
        if (attachmentInfoDTO == null) return false
        // 返回是否为LivePhoto
        return attachmentInfoDTO.isLivePhoto()
    }
}
