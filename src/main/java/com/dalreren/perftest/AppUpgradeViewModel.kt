package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.appupgrade.entity.VersionInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for handling app upgrades
 */
class AppUpgradeViewModel(private val repository: AppUpgradeRepository) : ViewModel() {

    /**
     * The Boolean in each pair is a flag sent alongside the result: a finished check carries the
     * caller's `background` value.
     */
    private val checkResult = MutableLiveData<OneShotEvent<Pair<Boolean, Result<VersionInfo>>>>()
    private val downloadState = MutableLiveData<OneShotEvent<DownloadState<File>>>()
    private var upgradeJob: Job? = null

    /**
     * Check for app upgrades
     * @param background Whether this is a background check; a foreground check posts a loading state first
     */
    fun checkForUpgrade(background: Boolean) {
        // Runs on the IO dispatcher so the repository call stays off the main thread; postValue is
        // used because setValue must be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            if (!background) {
                checkResult.postValue(OneShotEvent(true to Result.Loading))
            }
            
            val result = repository.checkForUpdates()
            checkResult.postValue(OneShotEvent(background to result))

            if (result is Result.Success) {
                if (result.data != null) {
                    // Save the check time and result
                    result.data?.setCheckTime(System.currentTimeMillis())

                    // Only a non-null successful result is stored, and checkTime is set just
                    // before it is turned into JSON, so the saved copy carries the time of this
                    // check.
                    PrefsStore.putValue("key_app_version_info", JsonUtils.toJson(result.data))
                }
            }
        }
    }

    /**
     * Start downloading an app update
     * @param versionInfo The version info of the app to upgrade
     */
    fun downloading(versionInfo: VersionInfo) {
        // Don't start a new download if one is already in progress
        if (upgradeJob?.isCompleted == false) return
        
        // The Job is kept so the guard above can skip a second download while one runs, and so
        // cancelDownload can stop it.
        upgradeJob = viewModelScope.launch(Dispatchers.IO) {
            // Clean up old files
            VersionInfo.cleanOldFiles()
            
            // Every callback posts from a background thread; LiveData delivers only the latest of
            // several posts made before the main thread runs, so observers may skip some progress
            // values.
            versionInfo.downloadTo(repository) { callbacks ->
                callbacks.apply {
                    progress { progress ->
                        downloadState.postValue(OneShotEvent(DownloadState.Progress(progress)))
                    }
                    success { file ->
                        downloadState.postValue(OneShotEvent(DownloadState.Completed(file, versionInfo)))
                    }
                    failure { error ->
                        downloadState.postValue(OneShotEvent(DownloadState.Failure(error, versionInfo)))
                    }
                    abort {
                        downloadState.postValue(OneShotEvent(DownloadState.Aborted(Unit)))
                    }
                }
            }
        }
    }

    /**
     * Cancel the current download
     */
    fun cancelDownload(versionInfo: VersionInfo) {
        // Both the coroutine and the VersionInfo's own cancel are called.
        upgradeJob?.cancel()
        versionInfo.cancel()
    }

    // LiveData getters
    val checkResults: LiveData<OneShotEvent<Pair<Boolean, Result<VersionInfo>>>>
        get() = checkResult
    /**
     * Exposed as read-only LiveData so only this ViewModel can post states.
     */
    val downloadStates: LiveData<OneShotEvent<DownloadState<File>>>
        get() = downloadState
    
    companion object
}
