package delegate

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.biometric.BiometricUtils
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult

/**
 * Stand-in for the vendor verify SDK's biometric agent (a device service): answers the support
 * checks from the system's BiometricManager, and the change check from the verify key.
 */
class BiometricAgentDelegate {
    private fun check(authenticators: Int): LiveData<BiometricResult> {
        val context = BaseApp.mContext ?: return MutableLiveData(BiometricResult.UNSUPPORTED)
        val result = when (BiometricManager.from(context).canAuthenticate(authenticators)) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricResult.SUPPORTED
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricResult.NOT_ENROLLED
            else -> BiometricResult.UNSUPPORTED
        }
        return MutableLiveData(result)
    }

    fun initBiometricStatus() {
    }

    fun checkBiometricSupport(): LiveData<BiometricResult> = check(BIOMETRIC_STRONG)

    fun checkBiometricSupportCompat(): LiveData<BiometricResult> = check(BIOMETRIC_WEAK)

    fun checkDeviceCredentialSupport(): LiveData<BiometricResult> = check(DEVICE_CREDENTIAL)

    fun checkBiometricChange(): LiveData<BiometricResult> {
        val context = BaseApp.mContext ?: return MutableLiveData(BiometricResult.UNCHANGED)
        val changed = BiometricUtils(context).checkBiometricChange(KEY_NAME, BIOMETRIC_STRONG) == 1
        return MutableLiveData(if (changed) BiometricResult.CHANGED else BiometricResult.UNCHANGED)
    }

    fun resetBiometricStatus() {
        com.platform.usercenter.ac.biometric.CryptographyManager().removeKey(KEY_NAME)
    }

    companion object {
        private const val KEY_NAME = "account_biometric"
    }
}
