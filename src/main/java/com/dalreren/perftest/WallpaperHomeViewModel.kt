/*
 * Keeps the agreement flag in SettingsStore under one key and posts activity config loading as
 * LiveData events.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import kotlinx.coroutines.launch

class WallpaperHomeViewModel(
    private val wallpaperRepository: MediaSource
) : ViewModel() {

    private val _events = MutableLiveData<Result<WallpaperEvent>>()
    val events: LiveData<Result<WallpaperEvent>> = _events

    /**
     * 取消同意协议的记录
     */
    fun revokeAgreement() {
        SettingsStore.putValue(KEY_WALLPAPER_AGREEMENT, false)
    }

    /**
     * 是否同意过协议
     */
    fun isAgreed(): Boolean {
        return SettingsStore.getValue<Boolean>(KEY_WALLPAPER_AGREEMENT, defValue = false)
    }

    /**
     * 加载活动数据
     */
    fun loadActivityData() {
        viewModelScope.launch {
            // Loading is posted before the repository result, but with postValue only the last
            // value may reach observers if both are posted before the main thread runs.
            _events.postValue(Result.Loading)
            _events.postValue(wallpaperRepository.getWallpaperSampleConfig())
        }
    }

    /**
     * 标记已经同意协议
     */
    fun markAgreed() {
        SettingsStore.putValue(KEY_WALLPAPER_AGREEMENT, true)
    }

    companion object {

        private const val KEY_WALLPAPER_AGREEMENT = "key_agreed_wallpaper_agreement"
    }
}
