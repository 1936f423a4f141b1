package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A notice the community shows at the top of its pages.
 *
 * @property id The id of the notice.
 * @property title The title of the notice.
 * @property content The text of the notice.
 * @property link Where tapping the notice leads, if anywhere.
 * @property pageType Where it shows: [PAGE_ALL], [PAGE_HOME] or [PAGE_OTHER].
 */
data class GlobalNoticeInfo(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("pageType")
    val pageType: Int = PAGE_ALL,
) {
    fun isShownOnAllPages(): Boolean = pageType == PAGE_ALL

    fun isShownOnHomePage(): Boolean = pageType == PAGE_HOME

    fun isShownOnOtherPages(): Boolean = pageType == PAGE_OTHER

    companion object {
        const val PAGE_ALL = 0
        const val PAGE_HOME = 1
        const val PAGE_OTHER = 2
    }
}
