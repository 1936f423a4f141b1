package com.dalreren.perftest

import com.google.gson.reflect.TypeToken

/**
 * Captures the GlobalSetting type for Gson when the cached global setting JSON is parsed.
 */
class GlobalSettingTypeToken : TypeToken<GlobalSetting>()
