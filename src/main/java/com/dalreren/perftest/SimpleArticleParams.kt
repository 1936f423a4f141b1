package com.dalreren.perftest

/**
 *
 * 文章参数封装类
 * 用于封装文章列表请求所需的筛选条件
 */
data class SimpleArticleParams(
    var uid: Long? = 0L, // 用户 uid，默认 0
    var page: Int = 1,     // 本次分页码，默认第一页
    var limit: Int = 15, // 每页请求的内容数量，默认 15
    var status: Int = 1    // 文章状态，默认 1
) {
    /**
     * The empty companion object lets other files add extension functions on
     * SimpleArticleParams.Companion.
     */
    companion object
}
