package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * What the account verify SDK is started with to confirm an account deactivation: the app's id
 * at the account service and the one-time business id the community server made for this
 * deactivation (the deactivation page sends it back as "key" to pre-deactivate and deactivate).
 */
data class AccountSdkCredentials(
    @SerializedName("appId")
    val appId: String,
    @SerializedName("businessId")
    val businessId: String,
)
