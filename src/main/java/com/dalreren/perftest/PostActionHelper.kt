/*
 * Groups helpers for post actions: one registers an attachment listener on the common view model
 * that opens a gallery preview, and two send analytics events for post editing. Both logging
 * methods start from the article's analytics parameters and append a screen name and the post id
 * before calling Analytics.logEvent.
 */
package com.dalreren.perftest

import android.app.Activity
import android.view.View
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.CircleArticle

object PostActionHelper {

    /**
     * 设置附件回调，回调时打开附件预览界面
     *
     * @param getThreadDetails 获取帖子详情，可为空
     * @param sharedElement 共享元素
     */
    fun showAttachmentPreview(
        activity: Activity,
        getThreadDetails: (() -> CircleArticle?)?,
        sharedElement: View,
        commonViewModel: CommonViewModel,
    ) {
        //设置附件回调
        commonViewModel.setDraftInput(object : AttachmentActionListener {

            // Builds a one-item list from the model. It uses the model's attachment when present,
            // or else one made from its data URL and type, then opens the gallery with that list.
            // Thread details are fetched only at this point and are null when no getter was
            // passed.
            override fun onAttachmentRemove(attachmentUiModel: AttachmentUiModel) {

                //获取需要显示的attachment数据
                val attachments = mutableListOf<AttachmentInfoDTO>()
                if (attachmentUiModel.getAttachment() != null) {
                    //已有attachment数据，直接显示
                    attachments.add(attachmentUiModel.getAttachment()!!)
                } else {
                    //没有attachment数据，根据url和类型创建
                    attachments.add(
                        AttachmentInfoDTO.fromUrlWithType(
                            attachmentUiModel.getData().getUrl().toString(),
                            attachmentUiModel.getType()
                        )
                    )
                }
                //打开预览界面
                GalleryNavigator.openGallery(
                    activity,
                    sharedElement,
                    attachments,
                    getThreadDetails?.invoke(),
                    "Post_PostDetails",
                    0,
                    6,
                    200
                )
            }

            override fun onAttachmentUpload(
                isUploadAgain: Boolean,
                attachment: AttachmentUiModel
            ) {
            }

        })


    }

    /**
     * 上报编辑帖子发送成功的埋点数据
     */
    fun logPostEditSuccess(
        isEdit: Boolean,
        circleArticle: CircleArticle?,
        postId: Long?
    ) {
        // 只有编辑时才统计
        if (!isEdit) {
            // Non-edit sends log nothing, so the success event counts only edits.
            return
        }
        // 获取基础字段
        val eventData = circleArticle.analyticsParams()
        // 添加事件特有字段
        eventData.add(MenuResultFactory.create("screen_name", "Circle_ArticleDetails"))
        // The success event always reports the article details screen, and postId is passed
        // through whether or not it is null.
        eventData.add(MenuResultFactory.create("post_id", postId))
        // 发送统计事件
        Analytics.logEvent("logEventPostEditSendSuccess", *eventData.toTypedArray())

    }


    /**
     * 上报点击编辑帖子的埋点数据
     */
    fun logPostEdit(isThreadDetails: Boolean, circleArticle: CircleArticle?, postId: Long?) {
        // 获取基础字段
        val eventData = circleArticle.analyticsParams()
        // 添加事件特有字段
        eventData.add(
            MenuResultFactory.create(
                "screen_name",
                if (isThreadDetails) "Circle_ArticleDetails" else "Post_CommentsDetails"
            )
        )
        // This event is sent for both screens, with the screen name chosen by isThreadDetails
        // before the post id is added.
        eventData.add(MenuResultFactory.create("post_id", postId))
        // 发送统计事件
        Analytics.logEvent("logEventPostEdit", *eventData.toTypedArray())
    }
}
