package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum

/**
 * Stand-in for the vendor account service's guest client: a guest has no account, so every call
 * answers "not signed in".
 */
class GuestAccountClient : IAcAccountClient {
    private fun <T> guest() = AcApiResponse<T>(ResponseEnum.ERROR_NOT_LOGIN.code, ResponseEnum.ERROR_NOT_LOGIN.remark)

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) = callback.call(guest())
    override fun getAccountToken(): AcApiResponse<AcAccountToken> = guest()
    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(guest())
    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(guest())
    override fun getId(): AcApiResponse<String> = guest()
    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(guest())
    override fun isTokenExist(): Boolean = false
    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) =
        callback.call(guest())
    override fun loginWithParam(
        context: Context, isShowPage: Boolean, param: AcLoginParam?,
        callback: AcCallback<AcApiResponse<AcAccountToken>>,
    ) = callback.call(guest())
    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(guest())
    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean = false
}
