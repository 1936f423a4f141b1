package com.dalreren.perftest

/**
 * The transport of the device's current network.
 */
enum class NetworkType {
    NONE, WIFI, CELLULAR, OTHER
}
