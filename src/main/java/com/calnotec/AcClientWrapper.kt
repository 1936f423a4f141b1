/*
 * Implements the account client interface by handing each call to one of three underlying clients,
 * picked anew on every call. Each public method wraps its work in withClient, which checks guest
 * state first and then whether a provider exists. Otherwise it falls back to the shared AgentPool
 * session, after setting that session's timeout from the app's config. On supported devices an
 * opAgent is first built by reflection and registered with AccountAgent; if that fails, the
 * method's error lambda runs instead of the action.
 */
package com.calnotec

import android.content.Context
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentInterface
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

class AcClientWrapper(
        val appId: String,
        private val context: Context
) : IAcAccountClient {

    /**
     * Built only when a guest call first arrives, then reused for the lifetime of this wrapper.
     */
    private val guestClient = lazy { GuestAccountClient() }

    private val lazyClient = lazy { DefaultAccountClient(appId, context) }

    /**
     * Set only by initOpAgent. While it stays null, every non-guest call that finds no provider on
     * a supported device tries initialization again.
     */
    private var opAgent: AccountAgentInterface? = null

    /**
     * 根据当前环境选择访客、Provider或Agent的Client执行action，初始化opAgent失败时回调onError
     */
    private inline fun withClient(
            onError: (code: Int, message: String) -> Unit,
            action: IAcAccountClient.() -> Unit
    ) {
        // Guest state is checked before anything else, so a guest always gets the guest client
        // even when a provider or agent is available.
        if (AcAccountManager.isGuest() || AccountAgent.isGuest(null)) {
            action(guestClient.value)
            return
        }
        if (ProviderChecker.instance.isProviderExist(context)) {
            action(lazyClient.value)
            return
        }
        // If the device is not detected as supported, no agent is created and the call still goes
        // on to the session below without an error.
        if (opAgent == null) {
            val detector = OpDeviceDetector.instance
            if (detector.isOpDevice() && detector.isSupportOp(context)) {
                AcLogUtil.i(TAG, "try to init opAgent")
                // On failure the action is skipped, so the caller gets ERROR_GET_OP_AGENT_ERROR
                // through its callback or return value.
                if (!initOpAgent()) {
                    onError(ResponseEnum.ERROR_GET_OP_AGENT_ERROR.code, ResponseEnum.ERROR_GET_OP_AGENT_ERROR.remark)
                    return
                }
            }
        }
        // A missing config for appId falls back to DEFAULT_REQ_TIMEOUT. The timeout is applied
        // before get(context) on every call, so a changed config takes effect on the next call.
        val config = AcAccountManager.getConfig(appId)
        AgentPool.session.apply {
            setTimeout(context, config?.timeout ?: AcAccountConfig.DEFAULT_REQ_TIMEOUT)
            action(get(context))
        }
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo?>>) {
        withClient(
                onError = { code, message ->
                    callback.call(AcApiResponse(code, message))
                },
                action = {
                    getAccountInfo(callback)
                }
        )
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        // On each path withClient runs exactly one of the two lambdas, so this placeholder is
        // always replaced before the return.
        var response = AcApiResponse<AcAccountToken>(ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.code, ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.remark)
        withClient(
                onError = { code, message ->
                    response = AcApiResponse(code, message)
                },
                action = {
                    response = getAccountToken()
                }
        )
        return response
    }

    override fun getAccountTokenAsync(
            callback: AcCallback<AcApiResponse<AcAccountToken?>>
    ) {
        withClient(
                onError = { code, message ->
                    callback.call(AcApiResponse(code, message))
                },
                action = {
                    getAccountTokenAsync(callback)
                }
        )
    }

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken?>>) {
        withClient(
                onError = { code, message ->
                    callback.call(AcApiResponse(code, message))
                },
                action = {
                    getH5Token(callback)
                }
        )
    }

    override fun getId(): AcApiResponse<String?> {
        // Same pattern as getAccountToken: the result comes from the chosen client or from the
        // agent error.
        var response = AcApiResponse<String?>(ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.code, ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR.remark)
        withClient(
                onError = { code, message ->
                    response = AcApiResponse(code, message)
                },
                action = {
                    response = getId()
                }
        )
        return response
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient(
                onError = { code, message ->
                    callback.call(AcApiResponse(code, message))
                },
                action = {
                    getSdkToken(callback)
                }
        )
    }

    /**
     * A failed agent initialization is reported as no token rather than as an error code.
     */
    override fun isTokenExist(): Boolean {
        var result = false
        withClient(
                onError = { _, _ ->
                    result = false
                },
                action = {
                    result = isTokenExist()
                }
        )
        return result
    }

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken?>>) {
        withClient(
                onError = { code, message ->
                    callback.call(AcApiResponse(code, message))
                },
                action = {
                    login(context, isShowPage, callback)
                }
        )
    }

    override fun loginWithParam(context: Context, isShowPage: Boolean, param: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken?>>) {
        withClient(
                onError = { code, message ->
                    callback.call(AcApiResponse(code, message))
                },
                action = {
                    loginWithParam(context, isShowPage, param, callback)
                }
        )
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient(
                onError = { code, message ->
                    callback.call(AcApiResponse(code, message))
                },
                action = {
                    refreshToken(callback)
                }
        )
    }

    /**
     * The error code is dropped here, so a failed agent initialization shows up only as false.
     */
    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean {
        var result = false
        withClient(
                onError = { _, _ -> },
                action = {
                    result = switchEnv(env, isOpOverSea)
                }
        )
        return result
    }

    private fun initOpAgent(): Boolean {
        // With no config registered for appId, this is false and the choice below depends only on
        // sIsExp.
        val isHt = AcAccountManager.getConfig(appId)?.isOpHeytap ?: false
        // The runtime environment is initialized first so that sIsExp is set before it is read.
        UCRuntimeEnvironment.init(context)
        AcLogUtil.i(TAG, "initOpAgent，try to initial opAgent, isHt? $isHt")
        return try {
            // If sIsExp or isHt is true, the first wrapper is loaded and built with the
            // constructor that takes a boolean, passing !isHt. Otherwise the second wrapper is
            // built through its no-arg constructor. Either result must be castable to
            // AccountAgentInterface.
            opAgent = (if (UCRuntimeEnvironment.sIsExp || isHt) {
                AcLogUtil.i(TAG, "initOpAgent，try to init opAccount")
                var cl = Class.forName("com.heytap.OPAccountAgentWrapper").let {
                    it.getConstructor(Boolean::class.javaPrimitiveType)
                            .newInstance(!isHt)
                }
                cl
            } else {
                AcLogUtil.i(TAG, "initOpAgent，try to init opOwn")
                Class.forName("com.heytap.opsdk.OPOwnAccountAgentWrapper").newInstance()
            }) as AccountAgentInterface
            // The method returns true only after both the assignment and this registration finish
            // without throwing.
            AccountAgent.register(context, opAgent)
            true
        } catch (e: Throwable) {
            AcLogUtil.e(TAG, "find opAgent error! $e")
            false
        }
    }

    companion object {
        private const val TAG = "AcClientWrapper"
    }
}
