package com.oplus.community.profile.entity

import com.google.gson.annotations.SerializedName

/**
 * A kind of official groups (one platform, for example) and the groups of that kind.
 *
 * @property id The id of the kind.
 * @property name The name of the kind.
 * @property icon The kind's icon.
 * @property groups The groups of that kind.
 */
data class OfficialGroupInfoDTO(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName(value = "groups", alternate = ["list"])
    val groups: List<OfficialGroupDetailDTO>? = null,
)
