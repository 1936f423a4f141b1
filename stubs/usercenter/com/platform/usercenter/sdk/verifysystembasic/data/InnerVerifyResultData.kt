package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Part of the stand-in for the vendor verify SDK: a verification outcome as the pages report it;
 * the ticket proves a passed verification.
 */
class InnerVerifyResultData(var code: String?, var msg: String?, var data: Data?) {
    class Data(val ticket: String?, val cancel: Boolean)
}
