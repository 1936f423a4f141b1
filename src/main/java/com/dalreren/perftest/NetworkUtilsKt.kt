/*
 * Network helpers: one checks whether the active network has internet capability, the other maps
 * capabilities to a NetworkType.
 */
package com.dalreren.perftest

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 检查是否有可用的网络连接
 */
fun ConnectivityManager.hasInternet(): Boolean {
    val network = activeNetwork
    // A null active network or null capabilities gives false, because of the comparison with true.
    return getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

/**
 * 获取网络传输类型
 */
fun NetworkCapabilities.getTransportType(): NetworkType = when {
    // Wi-Fi is tested first, so capabilities reporting both Wi-Fi and cellular map to WIFI.
    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
    else -> NetworkType.OTHER
}
