package com.dalreren.perftest

/**
 * 分辨率级别枚举
 *
 * 定义不同质量的分辨率档位
 */
enum class ResolutionLevel {

    // 未知分辨率
    UNKNOWN,
    // 小分辨率
    SMALL,
    // 中等分辨率
    MEDIUM,
    // 大分辨率
    LARGE,
    // 高清720p
    HD720,
    // 全高清1080p
    HD1080,
    // 超高分辨率
    HIGH_RES,
    // 默认分辨率
    DEFAULT
}
