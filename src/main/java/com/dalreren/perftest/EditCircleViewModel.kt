/*
 * Publishes an edited circle cover and description and exposes progress as LiveData. publishCover
 * stores a PublishCover in coverEdit, and switchMap starts a new IO-dispatcher liveData block for
 * each value, which emits Loading and then the repository result. Set useExistingCover before
 * calling publishCover, because the block reads it when it runs.
 */
package com.dalreren.perftest

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.Dispatchers

class EditCircleViewModel(
    savedStateHandle: SavedStateHandle,
    private val circleRepository: CommentRepository,
    private val imageRepository: ImageRepository
) : ViewModel() {
    /**
     * A missing key gives 0L.
     */
    val circleId = savedStateHandle.get<Long>("key_circle_id") ?: 0L
    var useExistingCover = false
    private val coverEdit = MutableLiveData<PublishCover>()
    val publishResult = coverEdit.switchMap { createPublishResult(it) }
    private fun createPublishResult(publish: PublishCover): LiveData<Result<Boolean>> {
        return liveData(Dispatchers.IO) {
            emit(Result.Loading)
            // When useExistingCover is false, the cover is updated with a null image URL and
            // coverUri is never uploaded.
            if (!useExistingCover) {
                emit(circleRepository.updateCover(circleId, null, publish.description))
                return@liveData
            }
            val uploadResult = imageRepository.uploadImage(publish.coverUri)
            val image = (uploadResult as? Result.Success)?.data
            if (image == null) {
                // A Failure from the upload is passed on, and any other result without data
                // becomes a generic upload error.
                emit(uploadResult as? Result.Failure ?: Result.Failure(ApiException(message = "Upload image error.")))
                return@liveData
            }
            emit(circleRepository.updateCover(circleId, image.url, publish.description))
        }
    }
    fun publishCover(coverUri: Uri, description: String) {
        coverEdit.value = PublishCover(coverUri, description)
    }
}
