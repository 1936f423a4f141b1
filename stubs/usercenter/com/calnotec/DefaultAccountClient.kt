package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.AcLocalAccounts
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum

/**
 * Stand-in for the vendor account service's provider client (a sign-in service): answers from the
 * device's local account. Signing in gives that account; the other calls answer "not signed in"
 * until then.
 */
open class DefaultAccountClient(val appId: String, private val context: Context?) : IAcAccountClient {

    private fun AcLocalAccounts.Account.token() =
        AcAccountToken(accessToken, IDC, BRAND, deviceId, country)

    private fun <T> notSignedIn() =
        AcApiResponse<T>(ResponseEnum.ERROR_NOT_LOGIN.code, ResponseEnum.ERROR_NOT_LOGIN.remark)

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        val account = AcLocalAccounts.current()
        callback.call(
            if (account == null) notSignedIn()
            else AcApiResponse.success(AcAccountInfo(account.ssoid, account.accountName, account.country))
        )
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> =
        AcLocalAccounts.current()?.let { AcApiResponse.success(it.token()) } ?: notSignedIn()

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) =
        callback.call(getAccountToken())

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(getAccountToken())

    override fun getId(): AcApiResponse<String> =
        AcLocalAccounts.current()?.let { AcApiResponse.success(it.ssoid) } ?: notSignedIn()

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(getAccountToken())

    override fun isTokenExist(): Boolean = AcLocalAccounts.current() != null

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) =
        callback.call(AcApiResponse.success(AcLocalAccounts.signIn().token()))

    override fun loginWithParam(
        context: Context, isShowPage: Boolean, param: AcLoginParam?,
        callback: AcCallback<AcApiResponse<AcAccountToken>>,
    ) = login(context, isShowPage, callback)

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) = callback.call(getAccountToken())

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean = true

    companion object {
        const val IDC = "local"
        const val BRAND = "HEYTAP"
    }
}
