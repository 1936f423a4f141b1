package com.platform.usercenter.account.third

/**
 * Stand-in for the vendor account SDK's third-party sign-in kinds (usercenter account).
 */
enum class ThirdType {
    KOU_KOU, WEI_XIN, FB, GG
}
