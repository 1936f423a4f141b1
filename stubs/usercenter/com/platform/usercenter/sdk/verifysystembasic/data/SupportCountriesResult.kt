package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Part of the stand-in for the vendor verify SDK: the countries the verification supports.
 */
class SupportCountriesResult(val countries: List<Country>?)
