package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The customer service config the server gives the profile page: where "my feedback" opens.
 */
data class CustomerServiceInfo(
    @SerializedName("feedbackConfig")
    val feedbackConfig: FeedbackConfig? = null,
) {
    /** The feedback page; an empty or missing [url] hides the menu item. */
    data class FeedbackConfig(
        @SerializedName("url")
        val url: String? = null,
    )
}
