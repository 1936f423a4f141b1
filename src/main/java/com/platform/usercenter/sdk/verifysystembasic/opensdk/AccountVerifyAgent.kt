/*
 * Routes two identity-verification entry points, full completion and per-operation verification,
 * to one of two launch paths. Each method builds an Intent for the verify action pinned to the
 * package from ApkInfoUtil.getPkgName. If that Intent resolves, the package carries the expected
 * meta info and hostIsAc is false, the method starts the account app through
 * ApkInfoUtil.startAccountApk. Otherwise it falls back to VerifyAgent.startVerifyForResult. Both
 * paths receive a config rebuilt from param, with the operate type set by the method:
 * COMPLETE_TYPE or VERIFY_TYPE.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import androidx.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * @Description 低版本兼容方式实现
 */
@Keep
object AccountVerifyAgent {

    /**
     * 用户认证接口
     *
     * @param activity 宿主页面
     * @param param    认证系统透传的业务信息 [VerifyBusinessParamConfig]
     * @param handler  认证过程事件回调
     * @param isPanel  是否以弹窗的形式启动
     * @param extraParams  认证系统跳转时透传的参数
     */
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun startCompleteForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler, isPanel: Boolean? = false, extraParams: VerifyBusinessExtraParams? = null) {
        // The same package name pins the Intent and feeds the meta-info check, so both conditions
        // refer to one target app.
        val pkgName = ApkInfoUtil.getPkgName(activity)
        val result = Intent(ConstantProvider.getVerifyActionStr())
        // 强制指定Package 不会跳到别的包名
        result.setPackage(pkgName)
        // The checks short-circuit from left to right: if the Intent resolves to no component, the
        // meta-info and host checks never run and the fallback path is taken. The fallback is also
        // taken when hostIsAc is true for this context, even if the Intent resolves.
        if (ApkInfoUtil.isIntentAvailable(activity, result) && ApkInfoUtil.checkHasMetaInfo(activity, pkgName) && !ApkInfoUtil.hostIsAc(activity)) {
            // 优先使用 ac 拉起认证页 宿主为AC 则不兼容
            UCLogUtil.i(TAG, "startCompleteForResult apk")
            val operateType = VerifyBusinessParamConfig.OperateType.COMPLETE_TYPE
            // Any operate type already set on param is overridden here, so this method always
            // passes COMPLETE_TYPE whatever the caller supplied.
            val config = param.newBuilder().operateType(operateType).create()
            ApkInfoUtil.startAccountApk(result, activity, handler, config, isPanel, extraParams)
        } else {
            // 使用低版本账户实现
            UCLogUtil.e(TAG, "startCompleteForResult")
            val operateType = VerifyBusinessParamConfig.OperateType.COMPLETE_TYPE
            val config = param.newBuilder().operateType(operateType).create()
            // VerifyAgent.startVerifyForResult runs VerifyAgent.init with param.isOpen() before
            // delegating, so this path needs no separate init call.
            VerifyAgent.startVerifyForResult(activity, config, handler, isPanel, extraParams)
        }
    }

    /**
     * 操作鉴权接口
     *
     * @param activity 宿主页面
     * @param param    认证系统透传的业务信息 [VerifyBusinessParamConfig]
     * @param handler  认证过程事件回调
     * @param isPanel  是否以弹窗的形式启动
     * @param extraParams  认证系统跳转时透传的参数
     */
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun startOperateVerify(activity: Context, param: VerifyBusinessParamConfig, handler: Handler, isPanel: Boolean? = false, extraParams: VerifyBusinessExtraParams? = null) {
        UCLogUtil.i(TAG, "startOperateVerify")
        val pkgName = ApkInfoUtil.getPkgName(activity)
        val result = Intent(ConstantProvider.getVerifyActionStr())
        // 强制指定Package 不会跳到别的包名
        result.setPackage(pkgName)
        // Uses the same routing condition as startCompleteForResult; only the operate type passed
        // on differs.
        if (ApkInfoUtil.isIntentAvailable(activity, result) && ApkInfoUtil.checkHasMetaInfo(activity, pkgName) && !ApkInfoUtil.hostIsAc(activity)) {
            // 优先使用 ac 拉起认证页 宿主为AC 则不兼容
            UCLogUtil.i(TAG, "startVerifyForResult apk")
            val operateType = VerifyBusinessParamConfig.OperateType.VERIFY_TYPE
            // VERIFY_TYPE replaces whatever operate type param carried.
            val config = param.newBuilder().operateType(operateType).create()
            ApkInfoUtil.startAccountApk(result, activity, handler, config, isPanel, extraParams)
        } else {
            // 使用低版本账户实现
            UCLogUtil.e(TAG, "startVerifyForResult")
            val operateType = VerifyBusinessParamConfig.OperateType.VERIFY_TYPE
            val config = param.newBuilder().operateType(operateType).create()
            VerifyAgent.startVerifyForResult(activity, config, handler, isPanel, extraParams)
        }
    }

    private const val TAG = "AccountVerifyAgent"
}
