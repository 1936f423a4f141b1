package com.platform.usercenter.sdk.verifysystembasic.utils

/**
 * Part of the stand-in for the vendor verify SDK: the third-party sign-in kinds the pages name, the
 * apps behind them and the permission each sign-in asks for.
 */
object AuthorizeConstants {
    const val AUTH_TYPE_KK = "QQ"
    const val AUTH_TYPE_WX = "WX"
    const val AUTH_TYPE_FB = "FB"
    const val AUTH_TYPE_GG = "GG"

    const val PKG_KK = "com.tencent.mobileqq"
    const val PKG_WX = "com.tencent.mm"
    const val PKG_FB = "com.facebook.katana"
    const val PKG_GG = "com.google.android.gms"

    const val AUTHORIZE_PENGUIN = "get_simple_userinfo"
    const val AUTHORIZE_WX = "snsapi_userinfo"
    const val AUTHORIZE_FB = "public_profile"
    const val AUTHORIZE_GG = "profile"
}
