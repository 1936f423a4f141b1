package com.dalreren.perftest

import android.content.Context
import android.os.Build
import java.util.Locale
import okhttp3.Request

/**
 * What every request of the app carries: the signed-in user's token, the app version, the language
 * and the User-Agent; plus the environment checks callers read through it.
 */
object AppConfig {

    /**
     * The header the community server reads the signed-in user's token from.
     */
    const val HEADER_TOKEN = "token"

    const val HEADER_SITE = "site"
    const val SITE_GLOBAL = "global"
    const val SITE_US = "us"

    private const val PREFERENCES = "app_config"
    private const val KEY_TOKEN = "key_login_token"

    private val context: Context get() = AppComponent.instance.context

    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun saveToken(token: String?) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    fun getLoginToken(): String? = preferences.getString(KEY_TOKEN, null)

    /**
     * Forgets the token, as on sign-out.
     */
    fun reset() {
        preferences.edit().remove(KEY_TOKEN).apply()
    }

    fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun userAgent(): String =
        "Community/${appVersion()} (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    /**
     * Adds the token (when signed in) and the language to [builder].
     */
    fun applyCommonHeaders(builder: Request.Builder) {
        getLoginToken()?.takeIf { it.isNotEmpty() }?.let { builder.header(HEADER_TOKEN, it) }
        builder.header("Accept-Language", Locale.getDefault().toLanguageTag())
    }

    /**
     * The site the user chose ("global" or "us"), null before a choice.
     */
    fun getSelectedSite(): String? {
        if (!SettingsStore.getValue("key_site_selected", false)) return null
        return if (SettingsStore.getValue("key_site_global", true)) SITE_GLOBAL else SITE_US
    }

    /**
     * Adds the site header web pages of the US site read.
     */
    fun addSiteHeader(headers: MutableMap<String, String>, isSiteOfUS: Boolean) {
        headers[HEADER_SITE] = if (isSiteOfUS) SITE_US else SITE_GLOBAL
    }

    fun isDomesticEnvironment(): Boolean = NetworkEnvironment.isDomestic()

    /**
     * Debug switch: open pictures in the gallery screen directly rather than through its route.
     */
    fun isLocalGalleryEnabled(): Boolean = SettingsStore.getValue("key_local_gallery_enabled", false)

    /**
     * An export build: one for outside the domestic environment (export, oExport and oIndia).
     */
    fun isExport(): Boolean = !NetworkEnvironment.isDomestic()

    /**
     * Switch: search results show their related links as entry cards.
     */
    fun isCardEntryEnabled(): Boolean = SettingsStore.getValue("key_search_card_entry_enabled", false)

    /**
     * Switch: the publisher's feature row offers the post settings.
     */
    fun isSettingsFeatureEnabled(): Boolean = SettingsStore.getValue("key_publisher_settings_feature_enabled", false)

    /** Reads the video links (YouTube) a post may embed. */
    fun getEmbedVideoHelper(): EnvironmentSettings = ServerSettingsProvider
}
