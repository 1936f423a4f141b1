package com.platform.usercenter.country

import com.platform.usercenter.sdk.verifysystembasic.data.Country
import java.util.Locale

/**
 * Stand-in for the vendor user-centre SDK's country list (usercenter country): a small table of
 * countries with their calling codes, looked up by region code.
 */
object DefaultCountryLoader {
    private val CODES = linkedMapOf(
        "IN" to "+91", "CN" to "+86", "US" to "+1", "GB" to "+44", "DE" to "+49",
        "FR" to "+33", "ID" to "+62", "JP" to "+81", "MY" to "+60", "SG" to "+65",
    )

    /**
     * language carries the region code, mobilePrefix the calling code.
     */
    val COUNTRIES: List<Country> = CODES.map { (code, prefix) ->
        Country(Locale("", code).getDisplayCountry(Locale.ENGLISH), code, prefix)
    }

    @JvmField
    val DEFAULT_COUNTRY: Country = COUNTRIES.first()

    /**
     * The country of the region code, matched case-insensitively; null when the table has none.
     */
    @JvmStatic
    fun getCountryByArea(area: String?, callback: (Country?) -> Unit) {
        callback(COUNTRIES.firstOrNull { it.language.equals(area, ignoreCase = true) })
    }
}
