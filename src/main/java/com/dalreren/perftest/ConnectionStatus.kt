/*
 * Two-state enum saying whether the network connection is available or lost.
 */
package com.dalreren.perftest

/**
 * 网络状态
 */
enum class ConnectionStatus {
    AVAILABLE, LOST
}
