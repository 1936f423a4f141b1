/*
 * Holds points account data that Gson fills from the serialized field names. It also builds the
 * customer-service link, which gets a page parameter only when the region is IN.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class PointsInfo(
    @field:SerializedName("uid")
    private val userId: String,

    @field:SerializedName("amount")
    val amount: Long,

    @field:SerializedName("countryCode")
    private val countryCode: String,

    @field:SerializedName("storeUrl")
    val pointStoreUrl: String?,

    @field:SerializedName("creditCSUrl")
    private val customerServiceUrl: String?,

    @field:SerializedName("creditCSRegion")
    private val creditCSRegion: String?
) {

    private fun buildUrlWithPage(csUrl: String?, page: String?): String? {
        if (csUrl.isNullOrEmpty()) {
            return null
        }
        // Only spaces are encoded, so "my points" becomes "my%20points"; other characters pass
        // through unchanged.
        val encodedPage = if (page.isNullOrEmpty()) {
            page
        } else {
            page.replace(" ", "%20")
        }
        return "$csUrl&page=$encodedPage"
    }

    fun customerServiceUrlFor(pn: String?): String? {
        // The region check ignores case, and a null region returns the plain URL.
        if (!creditCSRegion.equals("IN", ignoreCase = true)) {
            return customerServiceUrl
        }
        return buildUrlWithPage(customerServiceUrl, pn)
    }

    companion object
}
