/*
 * Keeps verify session state in a ViewModel so it outlives configuration changes: a nullable
 * business config, a nullable environment string and a MediatorLiveData carrying progress beans.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean

class SessionViewModel : ViewModel() {

    var mVerifyBusinessParamConfig: VerifyBusinessParamConfig? = null

    var mEnvStr: String? = null

    val mProgressLiveData = MediatorLiveData<VerifySysProgressBean>()

}
