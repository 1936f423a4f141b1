/*
 * Holds process-wide verification state and forwards verification requests to a lazily created
 * VerifyImpl delegate. Each start method first calls init. init initializes the delegate once per
 * process. When the registered interface has no DUID and the call is not in open mode, init also
 * fetches one on the diskIO executor. The value returned by getDUID comes from either
 * setVerifySensitiveInfoInterface or that background fetch, whichever writes last.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySensitiveInfoInterface
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyImpl
import com.platform.usercenter.sdk.verifysystembasic.utils.AcOpenIdHelper
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * @Description AccountVerify 身份认证
 */
object VerifyAgent {
    @JvmStatic
    private val mAgentDelegate by lazy { VerifyImpl() }
    /**
     * Guards delegate initialization so VerifyImpl.init runs only on the first init call; later
     * calls only log.
     */
    private var hasInit: Boolean = false
    var mVerifySensitiveInfoInterface: VerifySensitiveInfoInterface? = null
    /**
     * Starts empty, so getDUID returns an empty string until setVerifySensitiveInfoInterface is
     * called or a background fetch completes.
     */
    private var duid = ""//通过接口设置的敏感数据字段

    fun getDUID(): String {
        return duid
    }

    /**
     * DUID 为空且非开放模式时异步查询
     */
    @JvmStatic
    fun init(context: Context, isOpen: Boolean) {
        // With no interface set, the safe call yields null, which TextUtils.isEmpty treats as
        // empty. So every non-open init schedules a fetch. This check is not gated by hasInit, so
        // it can repeat on each start call.
        if (TextUtils.isEmpty(mVerifySensitiveInfoInterface?.getDUID()) && !isOpen) {
            AppExecutors.getInstance().diskIO()
                .execute {
                    val mSensitiveInfoModel = AcOpenIdHelper.getInstance(context).getDuid()
                    duid = mSensitiveInfoModel;
                }
        }
        if (!hasInit) {
            mAgentDelegate.init(context)
            UCLogUtil.i(TAG, "init () ")
            hasInit = true
        } else {
            UCLogUtil.i(TAG, "not init () ")
        }
    }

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
    fun startVerifyForResult(
        activity: Context,
        param: VerifyBusinessParamConfig,
        handler: Handler,
        isPanel: Boolean? = false,
        extraParams: VerifyBusinessExtraParams? = null
    ) {
        // Open mode comes from param, so open-mode requests skip the DUID fetch but still make
        // sure the delegate is initialized.
        init(activity, param.isOpen())
        mAgentDelegate.startVerifyForResult(activity, param, handler, isPanel, extraParams)
    }

    /**
     * 以少年模式启动用户认证页
     * @param activity 宿主页面
     * @param app  第三方应用的包名
     * @param scene 场景
     * @param handler 用户登录认证结果回调
     */
    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, handler: Handler) {
        UCLogUtil.i(TAG, "startTeenageVerify")
        // Passes an empty process token to the overload below.
        startTeenageVerifyForResult(activity, app, scene, "", handler)
    }

    /**
     * 以少年模式启动用户认证页
     * @param activity 宿主页面
     * @param app  第三方应用的包名
     * @param scene 场景
     * @param processToken 流程 token
     * @param handler 用户登录认证结果回调
     */
    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, processToken: String = "", handler: Handler) {
        // Always non-open, so a DUID fetch is scheduled whenever the registered interface reports
        // none.
        init(activity, false)
        mAgentDelegate.startTeenageVerifyForResult(activity, app, scene, processToken, handler)
    }

    /**
     * 端侧透传信息：app 端侧收集信息，账户服务端透传给底座
     *
     * @param verifySensitiveInfoInterface app 端侧收集信息 透传给账户服务端
     */
    fun setVerifySensitiveInfoInterface(verifySensitiveInfoInterface: VerifySensitiveInfoInterface) {
        mVerifySensitiveInfoInterface = verifySensitiveInfoInterface
        // Copies the value at registration time. getDUID does not see later values from the
        // interface until this is called again, while init still queries the interface directly.
        duid = verifySensitiveInfoInterface.getDUID()
    }

    private const val TAG = "VerifyAgent"


}
