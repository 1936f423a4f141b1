package com.oplus.community.circle.entity

import com.google.gson.annotations.SerializedName

/**
 * A campaign a thread takes part in, and where it stands.
 *
 * @property id The id of the campaign.
 * @property status The campaign's status for the thread (0 none, 1 taking part, 2 awarded).
 */
data class CampaignDTO(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("status")
    val status: Int = 0,
)
