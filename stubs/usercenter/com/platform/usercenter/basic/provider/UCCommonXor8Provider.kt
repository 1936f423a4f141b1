package com.platform.usercenter.basic.provider

/**
 * Stand-in for the vendor user-centre SDK's obfuscated-string provider (usercenter basic). The
 * strings it would reveal are hidden on purpose and stay hidden: the text is returned as given.
 */
object UCCommonXor8Provider {
    @JvmStatic
    fun getNormalStrByDecryptXOR8(text: String): String = text
}
