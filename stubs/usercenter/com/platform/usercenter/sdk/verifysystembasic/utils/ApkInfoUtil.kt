package com.platform.usercenter.sdk.verifysystembasic.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Messenger
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * Part of the stand-in for the vendor verify SDK: facts about the account app, which can run the
 * verification in its own process, and about the calling app.
 */
object ApkInfoUtil {
    private var reqPkgName = ""

    /**
     * The account app's package.
     */
    @JvmStatic
    fun getPkgName(context: Context): String = AccountHelper.USER_CENTER_PACKAGE

    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    /**
     * Whether the package declares meta-data, which marks an account app able to verify.
     */
    @JvmStatic
    fun checkHasMetaInfo(context: Context, pkgName: String): Boolean = try {
        context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData?.isEmpty == false
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun hostIsAc(context: Context): Boolean = context.packageName == getPkgName(context)

    /**
     * Starts the account app's verification with the same extras the in-process screens read.
     */
    @JvmStatic
    fun startAccountApk(
        intent: Intent, context: Context, handler: Handler, config: VerifyBusinessParamConfig,
        isPanel: Boolean?, extraParams: VerifyBusinessExtraParams?,
    ) {
        setReqPkgName(context.packageName)
        intent.putExtra("key_messenger", Messenger(handler))
            .putExtra("key_verify_param", config)
            .putExtra("key_is_panel", isPanel == true)
        extraParams?.let { intent.putExtra("key_extra_params", JsonUtils.toJson(it)) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun setReqPkgName(pkgName: String) {
        reqPkgName = pkgName
    }

    /**
     * The product the pages are shown for: the calling app.
     */
    @JvmStatic
    fun getProductStr(context: Context): String = reqPkgName.ifEmpty { context.packageName }
}
