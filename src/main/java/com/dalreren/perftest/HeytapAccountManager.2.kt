package com.dalreren.perftest

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.oplus.community.account.heytap.R

internal class HeytapAccountManager : AccountService() {
    /**
     * && binds tighter than ||, so the web helper is used when both SDK paths are off or when no
     * account package is installed. The choice is made once, at construction.
     */
    private val provider: AccountProvider = when {
        !isAccountSdkSupported() && !isOppoAccountSupported() ||
                !hasAccountPackageInstalled() -> WebAccountHelper(AppComponent.instance.context)

        else -> HeyTapAccountManager(AppComponent.instance.context)
    }

    override val isSignedIn: Boolean
        get() = provider.isSupported
    override val isBrandSupported: Boolean
        get() = isOnePlusFamilyBrand()
    override val accountType: WebAccountHelper? get() = provider as? WebAccountHelper
    override val isLoggedIn: Boolean
        get() = provider is WebAccountHelper

    /**
     * True only for a OnePlus, OPPO or realme brand, matched case-insensitively, that also runs a
     * supported ROM.
     */
    private fun isOnePlusFamilyBrand(): Boolean {
        val brand = Build.BRAND
        if (!brand.contains("oneplus", true) &&
            !brand.contains("oppo", true) &&
            !brand.contains("realme", true)
        ) {
            return false
        }
        return RomInfo.isSupportedRom()
    }

    private fun isOppoBrand(): Boolean {
        return Build.BRAND.contains("oppo", true)
    }

    private fun isOppoAccountSupported(): Boolean {
        return AccountFeatureFlags.isOppoSdkEnabled() && isOppoBrand()
    }

    private fun isAccountSdkSupported(): Boolean {
        return AccountFeatureFlags.isHeytapSdkEnabled() && (isBrandSupported || isOnePlusAccountSupported())
    }

    private fun hasAccountPackageInstalled(): Boolean {
        val packages = AppComponent.instance.context.resources.getStringArray(R.array.account_packages)
        val packageManager = AppComponent.instance.context.packageManager
        // Returns on the first package that resolves. getPackageInfo throws for an absent package.
        // An empty list gives false.
        for (packageName in packages) {
            try {
                packageManager.getPackageInfo(packageName, 0)
                return true
            } catch (e: Exception) {
                // not installed, try the next package
            }
        }
        return false
    }

    private fun isOnePlusAccountSupported(): Boolean {
        val versionCode = PackageUtils.getVersionCode(AppComponent.instance.context, "com.oneplus.account")
        // Needs a OnePlus ROM and the account app at version code 31002 or later.
        return RomInfo.isOnePlusRom() && versionCode >= 31002L
    }

    override fun initialize(context: Context) {
        // Each entry point returns quietly when the account environment is unavailable.
        if (!AccountEnvironment.isAccountAvailable(context)) return
        provider.openAccountSettings(context)
    }

    override fun refreshToken(isAppCall: Boolean) {
        if (!AccountEnvironment.isAccountAvailable(AppComponent.instance.context)) return
        provider.requestLogin(isAppCall) {
            onAccountSignedOut()
        }
    }

    override fun login(activity: FragmentActivity?) {
        if (!AccountEnvironment.isAccountAvailable(AppComponent.instance.context)) return
        // The web SDK is initialised only when there is no session and the provider is the web
        // helper.
        if (SessionManager.getCurrentSession() == null) {
            (provider as? WebAccountHelper)?.initSdk()
        }
        provider.loginWithActivity(activity)
    }

    override fun requestRefresh(accountCallback: TokenListener?) {
        provider.setCallback(accountCallback)

    }
}
