/*
 * Fetches verification info from the repository with a loading indicator shown around the call. On
 * success it hands the data to AccountVerifyLauncher, and on failure it reports an error message
 * through the caller's callbacks. The loading lambda only runs while the fragment is still
 * attached.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData

class AccountDeletionHelper(
    private val fragment: Fragment,
    private val showLoading: (Boolean) -> Unit,
    private val accountDeactivationRepository: AccountDeactivationRepository,
) {

    suspend fun startAccountVerification(
        requestCode: String,
        onVerifyResult: (AcVerifyResultData) -> Unit,
        onVerifyFailed: (String) -> Unit,
    ) {
        // Loading is turned off before branching, so it is hidden for every returned result,
        // including a failure.
        setLoading(true)
        val result = accountDeactivationRepository.fetchVerificationInfo()
        setLoading(false)

        when (result) {
            is Result.Success -> {
                val data = result.data
                AccountVerifyLauncher.startVerify(
                    fragment.requireActivity(),
                    requestCode,
                    data,
                    onVerifySuccess = { onVerifyResult(it) },
                    onVerifyError = { onVerifyFailed(it) },
                )
            }

            is Result.Failure -> {
                onVerifyFailed(getErrorMessage(result.exception))
            }

            // Loading, Idle and Empty results call neither callback, so the caller gets no reply
            // in those cases.
            Result.Loading, Result.Idle -> {
            }

            Result.Empty -> {
            }
        }
    }

    private fun setLoading(isShow: Boolean) {
        // The lambda runs only while the fragment is added and neither detached nor being removed.
        // Otherwise the request is dropped, and that includes a request to hide the indicator.
        if (fragment.isAdded && !fragment.isDetached && !fragment.isRemoving) {
            showLoading(isShow)
        }
    }

    companion object

}
