package com.dalreren.perftest

import java.text.NumberFormat
import android.widget.Toast
import java.util.Locale
import java.util.regex.Pattern

interface NetworkEnvironment {

    val serverConfig: EnvironmentSettings
    val serverFeatures: ServerFeatures
    val blockedPatterns: List<Pattern>
    val whitelistPatterns: List<Pattern?>
    val allowedPatterns: Set<Pattern?>
    fun getLocalizedConfig(local: Locale): DateFormats
    fun isOverseasEnabled(): Boolean { return false }
    val region: String
    val hostUrl: String
    val uploadUrl: String
    val debugUrl: String
    val mirrorUrl: String
    val urlPattern: Pattern

    val domainSuffix: String

    val apiUrl: String get() = ""

    val stageUrl: String get() = ""

    /**
     * Whether this is a preview (pre-release) environment. None is defined: the server an
     * environment talks to is the debug URL of the server-link setting, so it is false here.
     */
    val isPreviewEnv: Boolean get() = false

    fun applySiteOfUs(isSiteOfUS: Boolean) {}

    fun reset() {}


    /**
     * Environment Helper Class
     *
     * Centralizes all network environment related logic
     */
    companion object EnvironmentHelper {

        /**
         * This helper, as callers name it (`NetworkEnvironment.HELPER`, `Constants.HELPER`).
         */
        val HELPER: EnvironmentHelper get() = this

        /**
         * This helper, as the web bridge names it (`NetworkEnvironment.helper`).
         */
        val helper: EnvironmentHelper get() = this

        /**
         * Caches the first result of getDebugUrlOrDefault; later calls return it and ignore their
         * own defaultUrl and isSiteOfUS.
         */
        private lateinit var debugUrl: String

        fun getHost(): String {
            return getActiveEnvironment().hostUrl
        }



        /**
         * Returns the domain suffix, not getRegion() of the environment, which the
         * isDomestic/isExport checks compare against.
         */
        fun getRegion(): String {
            return getActiveEnvironment().domainSuffix
        }


        /**
         * Gets debug environment URL from available servers with fallback
         *
         * @param defaultUrl Default URL to use if selection fails
         * @return Selected debug environment URL
         */
        fun getDebugUrlOrDefault(defaultUrl: String, isSiteOfUS: Boolean = false): String {
            // Computed once per process: later changes to the stored links or the toggle are not
            // seen.
            if (!::debugUrl.isInitialized) {
                debugUrl = try {
                    val availableUrls = getServerLinks()
                    if (availableUrls.isEmpty()) {
                        defaultUrl
                    } else {
                        // The second link is picked only when more than one is configured
                        val index = if (availableUrls.size > 1 && (FeatureToggles.USER_EVN_SWITCH.isEnabled() || isSiteOfUS)) 1 else 0
                        availableUrls[index]

                    }
                } catch (e: Exception) {
                    // The fallback is cached too, so the lookup is never retried after a failure.
                    Toast.makeText(AppComponent.instance.context, "Something wrong, so use the production environment.", Toast.LENGTH_SHORT).show()
                    defaultUrl
                }
            }
            return debugUrl
        }


        fun getServerLinks(): List<String> {
            try {
                // A stored value that is not a String throws on the cast and yields an empty list.
                val links = SettingsStore.getValue(
                    "key_server_link", ""
                ) as String
                // An empty string would split into one empty element, so it maps to an empty list;
                // "a;;b" still keeps an empty middle entry.
                return if (links.isEmpty()) emptyList() else links.split(";")
            } catch (e: Exception) {
                return emptyList()
            }
        }

        fun getConfig(): EnvironmentSettings {
            return getActiveEnvironment().serverConfig
        }

        fun getServerConfig(): EnvironmentSettings = getConfig()

        fun getSiteConfig(): EnvironmentSettings = getConfig()

        fun getHostUrl(): String = getHost()

        /**
         * Whether media are picked through the system photo picker (where the device has one)
         * rather than the app's own gallery.
         */
        fun defaultPickByAlbumApp(): Boolean = true

        fun getUploadUrl(): String {
            return getActiveEnvironment().uploadUrl
        }

        /** Formats the follower and following counts with the locale's grouping ("12,345"). */
        fun getCountFormatter(): NumberFormat = NumberFormat.getIntegerInstance()

        /** Medal clicks are logged as a medal entry in the domestic environment. */
        fun useMedalEntryEvent(): Boolean = isDomesticEnvironment()



        /**
         * Resolved on every call, so each helper follows the environment currently held by
         * AppComponent.
         */
        fun getActiveEnvironment(): NetworkEnvironment {
            return AppComponent.instance.appConfig
        }

        fun getFeatureFlags(): ServerFeatures {
            return getActiveEnvironment().serverFeatures
        }

        /**
         * Whether the active environment is a preview environment.
         */
        val isPreviewEnv: Boolean get() = getActiveEnvironment().isPreviewEnv

        /**
         * The settings page's names: whether this is an overseas build, whether the user may
         * switch between the global and the US site (the site split), and the legal pages.
         */
        val isOverseaEnvironment: Boolean get() = isOverseas()

        val isSiteSelectionSupported: Boolean get() = isAccountServiceActive() && isDomestic()

        val legalConfig: ServerFeatures get() = getFeatureFlags()

        /**
         * The about page's form: the legal pages of the active environment.
         */
        fun getLocalizedConfig(): ServerFeatures = getFeatureFlags()

        fun getStageUrl(): String {
            return getActiveEnvironment().stageUrl
        }

        fun getApiUrl(): String {
            return getActiveEnvironment().apiUrl
        }

        fun getMirrorUrl(): String {
            return getActiveEnvironment().mirrorUrl
        }


        /**
         * Gets overseas configuration
         *
         * @return true if overseas features are enabled
         */
        fun isOverseasEnabled(): Boolean {
            return getActiveEnvironment().isOverseasEnabled()
        }

        /**
         * Checks if domestic environment is active
         *
         * @return true if domestic environment
         */
        @JvmStatic
        fun isDomestic(): Boolean {
            // Exact, case-sensitive match on the environment's region string.
            return getActiveEnvironment().region == "domestic"
        }

        /**
         * Checks if export environment is active
         *
         * @return true if export environment
         */
        fun isDomesticEnvironment(): Boolean = isDomestic()

        /** [isDomesticEnvironment] as the all-circles page reads it. */
        val isDomesticEnvironment: Boolean @JvmName("domesticEnvironment") get() = isDomestic()

        /** The explore feed shows the server's tab row outside the domestic environment. */
        fun isExploreTabEnabled(): Boolean = !isDomestic()

        /** The explore feed pages its latest threads by the last thread shown (domestic only). */
        fun isCursorPagingEnabled(): Boolean = isDomestic()

        /**
         * Outside the domestic environment, the user must agree to the user agreement first.
         */
        val isAgreementRequired: Boolean get() = !isDomestic()

        fun isExport(): Boolean {
            return getActiveEnvironment().region == "export"
        }

        fun isOExport(): Boolean {
            return getActiveEnvironment().region == "oExport"
        }

        /**
         * The property forms of [isDomestic], [isExport] and [isOExport].
         */
        @get:JvmName("isDomesticValue")
        val isDomestic: Boolean get() = isDomestic()

        @get:JvmName("isExportValue")
        val isExport: Boolean get() = isExport()

        @get:JvmName("isOExportValue")
        val isOExport: Boolean get() = isOExport()

        /**
         * The property forms of [isOverseasEnabled] and [getMirrorUrl], as the in-app browser reads them.
         */
        @get:JvmName("isOverseasEnabledValue")
        val isOverseasEnabled: Boolean get() = isOverseasEnabled()

        @get:JvmName("mirrorUrlValue")
        val mirrorUrl: String get() = getMirrorUrl()

        fun isOverseas(): Boolean {
            // Based on the region string only, independent of isOverseasEnabled().
            return isOExport() || isOIndia()
        }

        /**
         * Checks if India environment is active
         *
         * @return true if India environment
         */
        fun isOIndia(): Boolean {
            return getActiveEnvironment().region == "oIndia"
        }

        /**
         * Gets the locale-specific configuration of the active environment
         */
        fun getLocalizedConfig(local: Locale): DateFormats {
            return getActiveEnvironment().getLocalizedConfig(local)
        }

        /**
         * Resets all environment configurations
         */
        fun resetEnvironment() {
            getActiveEnvironment().reset()
        }

        fun applySiteOfUs(isSiteOfUS: Boolean) {
            getActiveEnvironment().applySiteOfUs(isSiteOfUS)
        }

        /**
         * Reads the environment again after the site changed ([resetEnvironment]).
         */
        fun refresh() = resetEnvironment()
    }

}
