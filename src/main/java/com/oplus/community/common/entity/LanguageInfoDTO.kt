package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A language the app can be shown in. The entry with an empty [code] follows the system.
 *
 * @property code The language tag, for example "en-US"; empty for following the system.
 * @property name The name shown in the list.
 * @property isSelected Whether this is the chosen language.
 */
data class LanguageInfoDTO(
    @SerializedName(value = "code", alternate = ["languageCode"])
    val code: String? = null,
    @SerializedName(value = "name", alternate = ["languageName"])
    val name: String? = null,
    var isSelected: Boolean = false,
) {
    fun getLanguageCode(): String? = code

    fun setChecked(checked: Boolean) {
        isSelected = checked
    }

    companion object {
        /**
         * The entry that follows the system language, shown as [name].
         */
        fun fromLanguage(name: String): LanguageInfoDTO = LanguageInfoDTO(code = "", name = name)
    }
}
