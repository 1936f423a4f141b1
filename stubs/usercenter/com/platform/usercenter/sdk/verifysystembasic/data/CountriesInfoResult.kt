package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Part of the stand-in for the vendor verify SDK: the server's country list, grouped by key, with
 * its default country.
 */
class CountriesInfoResult(
    val defaultCountryName: String?,
    val defaultCountryCode: String?,
    val defaultCountryCallingCode: String?,
    val countryList: Map<String, Any>?,
)
