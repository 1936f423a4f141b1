package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Part of the stand-in for the vendor verify SDK: which progress dialog to show or hide, with its
 * tip text.
 */
class VerifySysProgressBean(val tip: Int, val isShow: Boolean, val isCancel: Boolean, val loadingType: String?) {
    companion object {
        @JvmStatic
        fun create(tip: Int, isShow: Boolean, isCancel: Boolean, loadingType: String?) =
            VerifySysProgressBean(tip, isShow, isCancel, loadingType)
    }
}
