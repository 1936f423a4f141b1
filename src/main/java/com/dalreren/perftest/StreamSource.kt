package com.dalreren.perftest

import okio.Timeout
import okio.Buffer
import java.io.Closeable

/**
 * Being Closeable, a source can be closed with use { } once reading ends.
 */
interface StreamSource : Closeable {
    /**
     * 从流中读取数据到Buffer
     * @param sink 目标缓冲区
     * @param byteCount 请求读取的最大字节数
     * @return 实际读取的字节数
     */
    fun read(sink: Buffer, byteCount: Long): Long

    /**
     * 获取流的超时配置
     * @return 超时控制策略
     */
    fun timeout(): Timeout

    /**
     * 关闭流
     */
    override fun close()
}
