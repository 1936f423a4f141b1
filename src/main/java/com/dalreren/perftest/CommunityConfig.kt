/*
 * Supplies one fixed network environment for the community forum: its region tag, host and mirror
 * addresses, URL filters and legal-page links. Most values are constants, while the pattern
 * collections are built on their first read and kept in this object's fields, so every later read
 * returns the same collection instance. debugUrl and apiUrl are recomputed on each read from
 * isStickerSelfEnabled. The debugUrl-based links in config are built once, when the object is
 * initialized.
 */
package com.dalreren.perftest

import java.util.Locale
import java.util.regex.Pattern

object CommunityConfig : NetworkEnvironment {

    /**
     * Host patterns behind whitelistPatterns, filled on the first read.
     */
    private val trustedHostPatterns: MutableList<Pattern> = ArrayList<Pattern>()
    /**
     * Backing list for blockedPatterns; it is empty only before it is first filled.
     */
    private val extraPatterns: MutableList<Pattern> = ArrayList<Pattern>()
    /**
     * Accepts the forum host under http, https or the vendorforum scheme, with no path required.
     */
    private val communityPattern: Pattern = Pattern.compile("(http|https|vendorforum)://forum\\.vendor\\.example")
    /**
     * Matches http or https store links whose path starts with /store, followed by anything.
     */
    private val storeLinkPattern: Pattern = Pattern.compile("(http|https)://www\\.vendor\\.example/store.*")
    /**
     * Built during object initialization, so these links keep the value debugUrl had at that
     * moment even if isStickerSelfEnabled changes later.
     */
    private val config: ServerFeatures = ServerFeatures(
        privacyPolicyUrl = debugUrl + "/operate/api/privacy/v1/viewFile?type=policyNotice&hideHeader=true",
        userAgreementUrl = debugUrl + "/operate/api/privacy/v1/viewFile?type=userAgreement&hideHeader=true",
        privacyStatementUrl = "https://forum.vendor.example/privacyStatement",
        termsUrl = debugUrl + "/operate/api/privacy/v1/viewFile?type=termsConditions&hideHeader=true",
        accountUrl = "https://account.vendor.example",
        dataSharingUrl = debugUrl + "/operate/api/privacy/v1/viewFile?type=dataSharing&hideHeader=true",
        permissionUrl = debugUrl + "/operate/api/privacy/v1/viewFile?type=appPermissions&hideHeader=true"
    )
    private var storeLinkPatterns: MutableSet<Pattern>? = null

    override val region: String = "oExport"
    override val urlPattern: Pattern = communityPattern
    override val allowedPatterns: Set<Pattern?>
        get() {
            // Creates the one-element set on the first read and reuses it afterwards.
            if (storeLinkPatterns == null) {
                val result: MutableSet<Pattern> = LinkedHashSet()
                result.add(storeLinkPattern)
                storeLinkPatterns = result
            }
            return storeLinkPatterns!!
        }
    override val hostUrl: String = "https://forum.vendor.example/cancelAccount"

    override val blockedPatterns: List<Pattern>
        get() {
            // The append below leaves the list non-empty even when the source returns null or no
            // patterns, so the source is queried only on the first read.
            if (extraPatterns.isEmpty()) {
                val blockingPatterns = ExtraPatternSource.getPatterns()
                if (blockingPatterns != null) {
                    extraPatterns.addAll(blockingPatterns)
                }
                extraPatterns.add(Pattern.compile(""))
            }
            return extraPatterns
        }

    override val debugUrl: String
        get() {
            val debugUrlOrDefault: String
            // With the flag set, HELPER may supply its own debug URL, with the fixed API base as
            // the fallback.
            if (isStickerSelfEnabled) {
                debugUrlOrDefault = NetworkEnvironment.HELPER.getDebugUrlOrDefault("https://api.vendor.example")
            } else {
                debugUrlOrDefault = "https://api.vendor.example"
            }
            return debugUrlOrDefault
        }

    override val serverConfig: EnvironmentSettings
        get() = ServerSettingsProvider

    override val mirrorUrl: String = "https://forum.vendor.example"
    override val domainSuffix: String = "VendorForum"

    override val whitelistPatterns: List<Pattern?>
        get() {
            if (trustedHostPatterns.isEmpty()) {
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                // Accepts the named domain itself or any chain of subdomain labels of 1 to 63
                // letters, digits or hyphens, none starting with a hyphen; for example
                // en.m.<domain> matches and -x.<domain> does not.
                trustedHostPatterns.add(Pattern.compile("^([a-zA-Z0-9][-a-zA-Z0-9]{0,62}\\.)*wikipedia\\.org$"))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                // Same label rule as above, applied to a second domain.
                trustedHostPatterns.add(Pattern.compile("^([a-zA-Z0-9][-a-zA-Z0-9]{0,62}\\.)*microsoftonline\\.com$"))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
                trustedHostPatterns.add(Pattern.compile(""))
            }
            return trustedHostPatterns
        }

    override val stageUrl: String
        get() {
            val stageUrlOrDefault: String
            if (isStickerSelfEnabled) {
                stageUrlOrDefault = ""
            } else {
                stageUrlOrDefault = ""
            }
            return stageUrlOrDefault
        }

    override val apiUrl: String
        get() {
            val apiUrlOrDefault: String
            // Uses HostProvider's default host only when the flag is off.
            if (isStickerSelfEnabled) {
                apiUrlOrDefault = ""
            } else {
                apiUrlOrDefault = HostProvider.getDefaultHost()
            }
            return apiUrlOrDefault
        }

    override val uploadUrl: String = "forum.vendor.example"

    /**
     * Returns a new LocaleDateFormats on every call; nothing is cached per locale.
     */
    override fun getLocalizedConfig(local: Locale): DateFormats {
        return LocaleDateFormats(local)
    }

    override val serverFeatures: ServerFeatures
        get() = config
}
