/*
 * Reads Android system properties by calling android.os.SystemProperties.get through ClassRef
 * reflection, and keeps the results. Some values sit in nullable fields filled on the first getter
 * call, others in Lazy delegates; either way the first read is kept from then on. A failed read
 * becomes an empty string, so the derived flags fall back to false and region falls back to
 * OTHERS. The market name depends on the OS flags and SDK level, and displayMarketName also gates
 * it on the user setting held by AppComponent.
 */
package com.dalreren.perftest

import android.content.res.Resources
import android.os.Build

object DeviceInfo {
    private const val KEY_OTA = "ro.build.ota.versionname"
    private const val KEY_REGION = "ro.vendor.oplus.regionmark"
    private const val KEY_PERSIST_REGION = "persist.sys.oplus.region"
    private const val CHINA_REGION_PREFIX = "CN"
    private const val HYDROGENOS_MARK = "hydrogen"
    private const val OXYGENOS_MARK = "oxygen"
    private const val MARKET_NAME_KEY = "ro.vendor.oplus.market.name"
    private const val DISPLAY_SERIES_KEY = "ro.display.series"

    // 缓存变量
    private var cachedIsChina: Boolean? = null
    private var cachedIsOxygenOs: Boolean? = null
    private var cachedIsHydrogenOs: Boolean? = null
    private var cachedRegion: String? = null
    private var cachedMarketName : String? = null

    // 惰性加载属性
    private val otaVersionLazy: Lazy<String> = lazy { readOtaVersion() }
    private val regionMarkLazy: Lazy<String> = lazy { readRegionMark() }
    private val oplusRegionLazy: Lazy<String> = lazy { readOplusRegion() }
    private val displayLazy: Lazy<String> = lazy { readDisplayVersion() }
    /**
     * Resolved on the first property read; if the lookup throws, the Lazy stays uninitialized and
     * the next read tries again.
     */
    private val systemPropertiesLazy: Lazy<ClassRef> = lazy { createSystemProperties() }

    /**
     * Any exception is swallowed and reads as an empty string, whether it comes from the class
     * lookup, the reflective call or a non-String result.
     */
    private fun readSystemProperty(key: String): String {
        return try {
            systemProperties.method("get", key).invoke() as String
        } catch (e: Exception) {
            ""
        }
    }

    private fun readOtaVersion(): String = readSystemProperty(KEY_OTA)

    private fun readRegionMark(): String = readSystemProperty(KEY_REGION)

    private fun readOplusRegion(): String = readSystemProperty(KEY_PERSIST_REGION)

    private fun readDisplayVersion(): String = Build.DISPLAY

    private fun createSystemProperties(): ClassRef = ClassRef.forName("android.os.SystemProperties")
    /**
     * Returns the device's market name.
     */
    val marketName: String
        get() {
            if (cachedMarketName == null) {
                // OxygenOS and HydrogenOS read the market name key from API 31 (S) up and the
                // display series key below it, so OxygenOS on API 30 reads ro.display.series;
                // other devices always read the market name key.
                val marketName = when {
                    isOxygenOs || isHydrogenOs -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            readSystemProperty(MARKET_NAME_KEY)
                        } else {
                            readSystemProperty(DISPLAY_SERIES_KEY)
                        }
                    }
                    else -> readSystemProperty(MARKET_NAME_KEY)
                }
                // An empty read is cached as well, so it is not retried.
                cachedMarketName = marketName.ifEmpty { "" }
            }
            return cachedMarketName ?: ""
        }

    /**
     * Returns the device's market name when the user settings allow it, otherwise an empty string.
     */
    val displayMarketName: String
        get() {
            val userSetting = AppComponent.instance.globalPresenter.userSettingsLiveDataValue.value
            return when {
                // Only a Success whose data has showMarketName true shows the name; a null value,
                // any other result or null data gives an empty string.
                userSetting is Result.Success && userSetting.data?.showMarketName == true -> marketName
                else -> ""
            }
        }

    val region: String
        get() {
            if (cachedRegion == null) {
                // The value is uppercased before caching, so cn becomes CN, and an empty read
                // becomes OTHERS. oplusRegion reads the same key but keeps it raw.
                val regionInfo = readSystemProperty(KEY_PERSIST_REGION).uppercase()
                cachedRegion = regionInfo.ifEmpty { "OTHERS" }
            }
            return cachedRegion ?: ""
        }

    /**
     * A phone-sized screen: the smallest width is under 600dp.
     */
    fun isCompactDevice(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp < 600

    /** The object itself, for callers that reach it as an instance. */
    val instance: DeviceInfo get() = this

    val otaVersion: String get() = otaVersionLazy.value
    val oplusRegion: String get() = oplusRegionLazy.value
    val regionMark: String get() = regionMarkLazy.value
    val displayVersion: String get() = displayLazy.value

    private val systemProperties: ClassRef get() = systemPropertiesLazy.value

    val isHydrogenOs: Boolean
        get() {
            if (cachedIsHydrogenOs == null) {
                cachedIsHydrogenOs = readSystemProperty(KEY_OTA).contains(HYDROGENOS_MARK, true)
            }
            return cachedIsHydrogenOs ?: false
        }

    val isChina: Boolean
        get() {
            if (cachedIsChina == null) {
                // Case-insensitive prefix check, so a value of cn matches; an empty read caches
                // false.
                cachedIsChina = readSystemProperty(KEY_PERSIST_REGION).startsWith(CHINA_REGION_PREFIX, true)
            }
            return cachedIsChina ?: false
        }

    val isOxygenOs: Boolean
        get() {
            if (cachedIsOxygenOs == null) {
                cachedIsOxygenOs = readSystemProperty(KEY_OTA).contains(OXYGENOS_MARK, true)
            }
            return cachedIsOxygenOs ?: false
        }
}

/** The same as [DeviceInfo.displayMarketName]. */
fun DeviceInfo.getDisplayMarketName(): String = displayMarketName
