package com.platform.usercenter.sdk.verifysystembasic.ui

import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean

/**
 * Part of the stand-in for the vendor verify SDK: a progress dialog that updates in place.
 */
interface IRefreshStatus {
    fun change(status: VerifySysProgressBean)
}
