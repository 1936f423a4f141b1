/*
 * Builds the string to be signed: the parameters, then "&" only if they contain none, then "key="
 * and Constant.APPCET. So "a=1" becomes "a=1&key=" plus the constant, and empty input gives only
 * the key part.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

object SignatureUtil {
    /**
     * 将签名参数与密钥拼接为待签名字符串
     *
     * @param signParams 字符串
     * @return String 拼接后的字符串
     */
    fun sign(signParams: String): String {
        val sb = StringBuilder()

        if (signParams.isNotEmpty()) {
            if (signParams.contains("&")) {
                sb.append(signParams)
            } else {
                sb.append(signParams).append("&")
            }
        }
        sb.append("key=").append(Constant.APPCET)

        return sb.toString()
    }
}
