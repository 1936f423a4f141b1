/*
 * Wraps a CircleService that is fetched once from ServiceRegistry. Almost every suspend method
 * passes the caller's builder lambda to ChatMsgRequestBuilder.build and forwards the built request
 * to the service method of the same name. Each result is returned unchanged. getAdvertisingInfo
 * and getCircleCategories take no lambda and call the service directly. No try/catch appears here,
 * so exceptions from building or from the service reach the caller. All calls must be made from a
 * coroutine.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.CircleCategory
import com.oplus.community.circle.repository.CircleService

/**
 * Circle的仓库层，与数据层交互 CircleService 处理各种圈子相关请求
 */
class CircleRepository2 : ServiceProvider {

    /**
     * Resolved once when the repository is constructed, and every method then calls this same
     * instance.
     */
    val circleService = ServiceRegistry.instance.get().getService(CircleService::class.java)

    /**
     * 请求加入圈子
     */
    suspend fun requestToJoinCircle(block: ChatMsgRequestBuilder.() -> Unit) = circleService.requestToJoinCircle(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 展示帖子
     */
    suspend fun showThread(block: ChatMsgRequestBuilder.() -> Unit) = circleService.showThread(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 置顶文章
     */
    suspend fun stickyArticle(block: ChatMsgRequestBuilder.() -> Unit) = circleService.stickyArticle(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 取消置顶文章
     */
    suspend fun unStickyArticle(block: ChatMsgRequestBuilder.() -> Unit) = circleService.unStickyArticle(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 查看文章
     */
    suspend fun viewArticle(block: ChatMsgRequestBuilder.() -> Unit) = circleService.viewArticle(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 加入书签
     */
    suspend fun addIntoBookmark(block: ChatMsgRequestBuilder.() -> Unit) = circleService.addIntoBookmark(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 最佳拾帖
     */
    suspend fun bestPickThreads(block: ChatMsgRequestBuilder.() -> Unit) = circleService.bestPickThreads(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 取消最佳拾帖
     */
    suspend fun cancelBestPickThreads(block: ChatMsgRequestBuilder.() -> Unit) = circleService.cancelBestPickThreads(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 取消圈子助手
     */
    suspend fun cancelCircleAssistant(block: ChatMsgRequestBuilder.() -> Unit) = circleService.cancelCircleAssistant(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 取消閉帖
     */
    suspend fun cancelCloseThreads(block: ChatMsgRequestBuilder.() -> Unit) = circleService.cancelCloseThreads(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 更改圈子信息
     */
    suspend fun changeCircleInfo(block: ChatMsgRequestBuilder.() -> Unit) = circleService.changeCircleInfo(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 检查是否有浏览任务
     */
    suspend fun checkHasBrowsingTask(block: ChatMsgRequestBuilder.() -> Unit) = circleService.checkHasBrowsingTask(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 检查是否有浏览任务V2
     */
    suspend fun checkHasBrowsingTaskV2(block: ChatMsgRequestBuilder.() -> Unit) = circleService.checkHasBrowsingTaskV2(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 关闭帖子
     */
    suspend fun closeThreads(block: ChatMsgRequestBuilder.() -> Unit) = circleService.closeThreads(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 创建圈子
     */
    suspend fun createCircle(block: ChatMsgRequestBuilder.() -> Unit) = circleService.createCircle(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 执行投票
     */
    suspend fun executeVote(block: ChatMsgRequestBuilder.() -> Unit) = circleService.executeVote(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 获取广告信息
     */
    suspend fun getAdvertisingInfo() = circleService.getAdvertisingInfo()

    /**
     * 获取圈子分类
     */
    suspend fun getCircleCategories() = circleService.getCircleCategories()

    /**
     * 授予圈子助手
     */
    suspend fun giveCircleAssistant(block: ChatMsgRequestBuilder.() -> Unit) = circleService.giveCircleAssistant(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 处理圈子请求
     */
    suspend fun handleCircleRequest(block: ChatMsgRequestBuilder.() -> Unit) = circleService.handleCircleRequest(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 隐藏帖子
     */
    suspend fun hideThread(block: ChatMsgRequestBuilder.() -> Unit) = circleService.hideThread(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 名称是否不重复
     */
    suspend fun isNameNotDuplicate(block: ChatMsgRequestBuilder.() -> Unit) = circleService.isNameNotDuplicate(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 离开圈子
     */
    suspend fun leaveFromTheCircle(block: ChatMsgRequestBuilder.() -> Unit) = circleService.leaveFromTheCircle(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 标记广告为不感兴趣
     */
    suspend fun markAdvertisingAsNotInterested(block: ChatMsgRequestBuilder.() -> Unit) = circleService.markAdvertisingAsNotInterested(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 标记广告已查看
     */
    suspend fun markAdvertisingHaveViewed(block: ChatMsgRequestBuilder.() -> Unit) = circleService.markAdvertisingHaveViewed(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 删除评论和回复
     */
    suspend fun removeCommentAndReply(block: ChatMsgRequestBuilder.() -> Unit) = circleService.removeCommentAndReply(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 从书签中移除
     */
    suspend fun removeOutBookmark(block: ChatMsgRequestBuilder.() -> Unit) = circleService.removeOutBookmark(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 移除用户
     */
    suspend fun removeUser(block: ChatMsgRequestBuilder.() -> Unit) = circleService.removeUser(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 报告文章已读完
     */
    suspend fun reportFinishReading(block: ChatMsgRequestBuilder.() -> Unit) = circleService.reportFinishReading(
        ChatMsgRequestBuilder.build(block)
    )

    /**
     * 报告文章开始阅读
     */
    suspend fun reportStartReading(block: ChatMsgRequestBuilder.() -> Unit) = circleService.reportStartReading(
        ChatMsgRequestBuilder.build(block)
    )
}
