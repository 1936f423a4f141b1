package com.oplus.community.jsbridge.entity

import com.google.gson.annotations.SerializedName

/**
 * The outcome of an account verification a web page asked for, as it is sent back to the page.
 *
 * @property status [STATUS_SUCCESS], [STATUS_FAILURE] or [STATUS_CANCELLED].
 * @property code The account service's result code, if it answered.
 * @property msg What happened, in words.
 * @property businessId The business the verification was for.
 * @property ticket The ticket that proves the verification.
 * @property requestCode The page's own code for the request.
 */
data class AccountVerifyResult(
    @SerializedName("status")
    val status: Int,
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("businessId")
    val businessId: String? = null,
    @SerializedName("ticket")
    val ticket: String? = null,
    @SerializedName("requestCode")
    val requestCode: String? = null,
) {
    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_FAILURE = 1
        const val STATUS_CANCELLED = 2

        fun success(code: Int?, msg: String?, businessId: String?, ticket: String?, requestCode: String?) =
            AccountVerifyResult(STATUS_SUCCESS, code, msg, businessId, ticket, requestCode)

        fun failure(
            code: Int? = null,
            msg: String? = null,
            businessId: String? = null,
            ticket: String? = null,
            requestCode: String? = null,
        ) = AccountVerifyResult(STATUS_FAILURE, code, msg, businessId, ticket, requestCode)

        fun cancelled(msg: String?) = AccountVerifyResult(STATUS_CANCELLED, msg = msg)
    }
}
