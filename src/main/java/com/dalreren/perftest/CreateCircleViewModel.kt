/*
 * Turns circle-creation requests and name checks into observable LiveData results. setCircleInfo
 * and setName write to the input LiveData fields. switchMap then starts a background liveData
 * block that emits Loading and then the repository outcome. A new input replaces the block serving
 * the previous one, so observers only see results for the latest input. The create path uploads
 * the image first and only creates the circle if the upload gives data.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

class CreateCircleViewModel(
    private val circleRepository: CommentRepository,
    private val imageRepository: ImageRepository
) : ViewModel() {

    /**
     * The input data.
     */
    private val circleInfoInput: MutableLiveData<CircleInfo> = MutableLiveData()

    /**
     * Holds the candidate name for the duplicate check.
     */
    private val nameInput = MutableLiveData<String>()

    /**
     * Get the result of creating circle.
     */
    val createCircleResult: LiveData<Result<String>> = circleInfoInput.switchMap {
        liveData(DispatcherProvider.background()) {
            emit(Result.Loading)
            val imageResult = imageRepository.uploadImage(it.imageUri)
            // A Success with null data falls through to the failure branch.
            if (imageResult is Result.Success && imageResult.data != null) {
                // If the uploaded image has no url, orEmpty passes an empty string instead of
                // null.
                circleRepository.createCircle(
                    it.name,
                    imageResult.data!!.url.orEmpty(),
                    it.backgroundImage,
                    it.isPrivate,
                    it.rules
                ).let { result -> emit(result) }
            } else {
                // Reuses the upload Failure as is; any other non-usable result becomes a generic
                // RequestException.
                emit(
                    (imageResult as? Result.Failure)
                        ?: Result.Failure(RequestException(message = "Upload image error."))
                )
            }
        }
    }

    val nameDuplicateResult: LiveData<Result<Boolean>> = nameInput.switchMap {
        liveData(DispatcherProvider.background()) {
            emit(Result.Loading)
            val result = circleRepository.checkCircleName(it)
            emit(result)
        }
    }

    /**
     * Set the data of Circle.
     */
    fun setCircleInfo(circleInfo: CircleInfo) {
        // setValue must be called on the main thread.
        circleInfoInput.value = circleInfo
    }

    fun setName(name: String) {
        nameInput.value = name
    }
}
