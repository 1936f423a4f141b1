/*
 * Holds the wallpaper-design screen state. The chosen photo, wallpaper info and selected watermark
 * live in saved state, while fold state and the making result are kept only in memory.
 * watermarkSelections pairs each watermark from the wallpaper info with whether it is the selected
 * one, and recomputes the list when either source changes. startMakingWallpaper snapshots the
 * photo and watermark, emits Loading, and then posts a Success or Failure wrapped in a one-shot
 * event.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.oplus.community.wallpaper.ui.entity.PostArgument
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import com.oplus.community.wallpaper.ui.entity.WallpaperResult
import com.oplus.community.wallpaper.ui.entity.Watermark
import com.oplus.microfiche.entity.ResultMedia

class WallpaperDesignViewModel(
    private val repository: MediaSource,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // 照片 Item
    private val photoItem = savedStateHandle.getLiveData<ResultMedia>("key_photo_item")
    val photoItemLiveData: LiveData<ResultMedia>  = photoItem

    // 壁纸信息
    private val wallpaperInfo = savedStateHandle.getLiveData<WallpaperEvent>("key_wallpaper_info")

    // 水印列表相关
    private val selectedWatermark = savedStateHandle.getLiveData<Watermark?>("key_selected_watermark")
    /**
     * Fold state is not saved, so it starts unfolded after recreation.
     */
    private val folded = MutableLiveData(false)
    val foldedLiveData: LiveData<Boolean> = folded

    // 壁纸制作结果数据
    private val makingResult = MutableLiveData<OneShotEvent<Result<Pair<WallpaperResult, PostArgument>>>>()
    val makingResultLiveData: LiveData<OneShotEvent<Result<Pair<WallpaperResult, PostArgument>>>> = makingResult

    // 初始化 watermarkSelections
    val watermarkSelections = MediatorLiveData<List<Pair<Watermark, Boolean>>>()


    init {
        // 添加数据源：当 wallpaperInfo 或 selectedWatermark 变化时，更新 watermarkSelections
        watermarkSelections.addSource(wallpaperInfo) {
            updateWatermarksFromWallpaper(it)
        }

        watermarkSelections.addSource(selectedWatermark) {
            updateWatermarksFromSelection(it)
        }
    }

    // 获取发帖参数
    fun getPostArgument(): PostArgument? = wallpaperInfo.value?.postArgument

    // 选择水印
    fun selectWatermark(watermark: Watermark) {
        // Setting this triggers updateWatermarksFromSelection through the mediator. It must be
        // called on the main thread.
        selectedWatermark.value = watermark
    }

    // 合成壁纸
    fun startMakingWallpaper(context: Context, postArgument: PostArgument) {
        // Photo and watermark are read before launching, so later changes do not affect this run.
        val media = photoItem.value
        val watermark = selectedWatermark.value
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so Loading can be set directly and
            // synchronously.
            makingResult.value = OneShotEvent(Result.Loading)

            // postValue delivers the outcome on the main thread whichever thread the work resumes
            // on, after the Loading value.
            makingResult.postValue(OneShotEvent(try {
                // With no selected watermark, no sticker input is built.
                val stickerInput = watermark?.let {
                    MotionPhotoArgs.buildImageStickerInput(it, context, repository)
                }

                val generator = WallpaperGenerator.getInstance(context,
                    media, stickerInput)
                // A null generator for this media and sticker becomes a Failure carrying
                // UnsupportedOperationException.
                if (generator == null) {
                    Result.Failure(UnsupportedOperationException("Not supported."))
                } else {
                    Result.Success(generator.generateWallpaper(context) to postArgument)
                }
            } catch (e: Exception) {
                // Any exception while building the sticker or generating the wallpaper becomes a
                // Failure result.
                Result.Failure(e)
            }))
        }
    }

    // 水印卡片折叠/展开事件
    fun toggleWatermarkFold() {
        // A null value counts as unfolded, so the first toggle folds.
        folded.value = !(folded.value ?: false)
        if (folded.value == true) {
            // The tracked event names the state after the toggle.
            EventTracker.track("logEventFoldWatermarkFrameClick", "button_name" to "HIDDEN")
        } else {
            EventTracker.track("logEventUnfoldWatermarkFrameClick", "button_name" to "EXPANDED")
        }
    }

    // 从 wallpaperInfo 中更新 watermarkSelections
    private fun updateWatermarksFromWallpaper(wallpaper: WallpaperEvent) {
        val selectedWatermark = selectedWatermark.value
        val watermarks = wallpaper.watermarks?.map {
            // A watermark is marked selected only when its id matches the selection. For example,
            // a selected id 7 marks every watermark whose id is 7.
            it to (selectedWatermark != null && it.id == selectedWatermark.id)
        } ?: return
        watermarkSelections.value = watermarks
    }

    // 从 selectedWatermark 更新 watermarkSelections
    private fun updateWatermarksFromSelection(selectedWatermark: Watermark?) {
        // A selection made before the wallpaper info arrives is not lost.
        // updateWatermarksFromWallpaper applies it when the info comes.
        val wallpaper = wallpaperInfo.value ?: return
        val watermarks = wallpaper.watermarks?.map {
            it to (selectedWatermark != null && it.id == selectedWatermark.id)
        } ?: return
        watermarkSelections.value = watermarks
    }

}
