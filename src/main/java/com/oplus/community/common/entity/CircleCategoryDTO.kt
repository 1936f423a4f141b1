package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A category of circles with the circles in it, as the circle list pages show them.
 *
 * @property id The id of the category; 0 and -1 are the pages' own "all" and "my circles" groups.
 * @property name The name of the category.
 * @property circles The circles in the category.
 * @property isAll Whether this is the page's own group holding every circle.
 */
data class CircleCategoryDTO(
    @SerializedName(value = "id", alternate = ["categoryId"])
    val id: Long = 0,
    @SerializedName(value = "name", alternate = ["categoryName"])
    val name: String? = null,
    @SerializedName(value = "circles", alternate = ["circleList", "circleInfoList"])
    var circles: List<CircleInfoDTO>? = null,
    val isAll: Boolean = false,
)
