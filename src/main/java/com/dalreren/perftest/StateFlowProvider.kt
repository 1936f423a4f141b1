package com.dalreren.perftest

/**
 * Implementations expose a single StateStream carrying Marker3 values.
 */
interface StateFlowProvider {

    /**
     * 获取状态流
     *
     * @return 返回状态流
     */
    fun getStateFlow(): StateStream<Marker3>
}
