package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.platform.usercenter.network.header.UCDefaultBizHeader

/**
 * Part of the stand-in for the vendor verify SDK: the verify system's business header.
 */
class VerifySysHeader : UCDefaultBizHeader() {
    override fun businessSystem(): String = "VERIFY_SYS"
}
