/*
 * Turns profile edits from the UI into request results. Each setter posts a value to a private
 * MutableLiveData, and a switchMap on it starts a fresh liveData block on the IO dispatcher whose
 * emissions are exposed as a result LiveData. Every block checks connectivity first. Requests run
 * only while the matching result LiveData is observed.
 */
package com.dalreren.perftest

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.Dispatchers

class EditProfileViewModel(
    private val profileRepository: DraftRepository,
    private val imageRepository: ImageRepository,
    private val userDao: UserDao,
) : ViewModel() {
    private val nameData = MutableLiveData<String>()
    private val signatureData = MutableLiveData<String>()
    private val avatarUriData = MutableLiveData<Uri>()
    private val nameToCheck = MutableLiveData<String>()

    /**
     * Mirrors the user stored through userDao; the Flow is collected only while this LiveData has
     * active observers.
     */
    val userInfo: LiveData<UserInfo?> = userDao.getUserFlow().asLiveData()

    /**
     * uri to result
     */
    val avatarResult: LiveData<Result<ProfileUpdateResponse>> = avatarUriData.switchMap {
        changeAvatar(it)
    }

    /**
     * name to result
     */
    val nicknameResult = nameData.switchMap {
        changeNickname(it)
    }

    val signatureResult = signatureData.switchMap {
        changeSignature(it)
    }

    val nameRepeatResult = nameToCheck.switchMap {
        checkNameRepeat(it)
    }

    /**
     * postValue lets this be called off the main thread; values posted before the main thread
     * handles them are merged, so only the latest reaches switchMap.
     */
    fun setNickname(name: String) {
        nameData.postValue(name)
    }

    fun setSignature(signature: String) {
        signatureData.postValue(signature)
    }

    fun setAvatarUri(uri: Uri) {
        avatarUriData.postValue(uri)
    }

    fun setNameToCheck(name: String) {
        nameToCheck.postValue(name)
    }

    private fun changeAvatar(uri: Uri) = liveData(Dispatchers.IO) {
        // When offline, only Idle is emitted and no upload or update request is made.
        if (!NetworkUtil.isConnected) {
            emit(Result.Idle)
            return@liveData
        }
        emit(Result.Loading)
        val imageResult = imageRepository.uploadImage(uri) {}
        if (imageResult is Result.Success && imageResult.data != null) {
            val url = imageResult.data.url
            // The update sends the new avatar url together with the current nickname and
            // signature; a null currentUser passes null for both.
            val name = AppComponent.instance.service.currentUser?.getNicknameOrEmpty()
            val signature = AppComponent.instance.service.currentUser?.signature
            emit(profileRepository.updateProfile(url, name, signature))
        } else {
            // An Error from the upload is passed on as is; a Success with null data, or any other
            // result, becomes a new upload error.
            emit((imageResult as? Result.Error) ?: Result.Error(RequestException(message = "Upload image error.")))
        }
    }

    private fun changeNickname(name: String) = liveData(Dispatchers.IO) {
        if (!NetworkUtil.isConnected) {
            emit(Result.Idle)
            return@liveData
        }
        emit(Result.Loading)
        emit(profileRepository.updateProfile(nickname = name))
    }

    private fun changeSignature(signature: String) = liveData(Dispatchers.IO) {
        if (!NetworkUtil.isConnected) {
            emit(Result.Idle)
            return@liveData
        }
        emit(Result.Loading)
        emit(profileRepository.updateProfile(signature = signature))
    }

    private fun checkNameRepeat(name: String) = liveData(Dispatchers.IO) {
        if (!NetworkUtil.isConnected) {
            emit(Result.Idle)
            return@liveData
        }
        // Unlike the other requests, the name check emits no Loading before its result.
        emit(profileRepository.checkNickname(name))
    }
}
