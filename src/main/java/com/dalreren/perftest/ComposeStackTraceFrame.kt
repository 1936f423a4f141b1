package com.dalreren.perftest

/**
 * @param groupKey Compose runtime拥有的group key
 * @param sourceInfo 源文件信息
 * @param groupOffset group key的偏移量
 */
data class ComposeStackTraceFrame(
    val groupKey: Int,
    val sourceInfo: SourceInfo?,
    val groupOffset: Int?
)
