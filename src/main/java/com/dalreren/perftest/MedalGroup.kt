package com.dalreren.perftest

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.oplus.community.resources.R

/**
 * A user's medal wall (/reward/api/medal/v1/groups): who the user is, how many medals the user
 * was awarded, and the medals in groups.
 *
 * @property total How many medals exist.
 * @property acquired How many the user was awarded (also read as [count]).
 * @property nickname The user's name (also read as [title]).
 * @property avatar The user's avatar URL (also read as [avatarUrl]).
 * @property groups The groups of medals, shown in the order of their [Group.priority].
 */
data class MedalGroup(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("acquired")
    val acquired: Int = 0,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("groups")
    val groups: List<Group>? = null,
) {
    val count: Int
        get() = acquired

    val title: String
        get() = nickname.orEmpty()

    val avatarUrl: String?
        get() = avatar

    /**
     * One group of medals of a kind (its star grade).
     *
     * @property name The group's name as the server sends it.
     * @property type The kind of medals (the star grade the sub list pages by); also read as
     * [count], which the "more" link passes on as the sub list's type.
     * @property priority Groups are shown in ascending priority.
     * @property more Whether the group holds more medals than it shows (also read as [isMore]).
     */
    data class Group(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("starGrade")
        val type: Int = 0,
        @SerializedName("priority")
        val priority: Int = 0,
        @SerializedName("more")
        val more: Boolean = false,
        @SerializedName("medals")
        val medals: List<Medal>? = null,
    ) {
        val count: Int
            get() = type

        val isMore: Boolean
            get() = more

        /**
         * The label of the group: by its kind (1 achievements, 2 series, 3 events), any other kind
         * reads "Medals".
         */
        @get:StringRes
        val titleRes: Int?
            get() = when (type) {
                TYPE_ACHIEVEMENT -> R.string.medal_group_achievement
                TYPE_SERIES -> R.string.medal_group_series
                TYPE_EVENT -> R.string.medal_group_event
                else -> R.string.nova_community_title_medal_list
            }

        companion object {
            const val TYPE_ACHIEVEMENT = 1
            const val TYPE_SERIES = 2
            const val TYPE_EVENT = 3
        }
    }
}
