package com.dalreren.perftest

import com.oplus.community.common.entity.LanguageInfoDTO

/**
 * Reads the languages the app offers out of the global settings.
 */
object AppUtil {

    /**
     * The languages of [info] (its JSON language list), or null when it names none.
     */
    fun getLanguageList(info: GlobalSetting): List<LanguageInfoDTO>? = info.parsedLanguageInfoList
}
