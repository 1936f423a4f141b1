package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import com.platform.usercenter.BaseApp
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.tools.env.EnvConstantManager

/**
 * Part of the stand-in for the vendor verify SDK: starts the verification screens in this app.
 * The result reaches the caller's handler as a message once the screen closes.
 */
class VerifyImpl {

    fun init(context: Context) {
        BaseApp.mContext = context.applicationContext
        if (!VerifySystemAppInject.mHasInit) {
            val env = EnvConstantManager.getInstance()
            VerifySystemAppInject.init(context, env.serverUrl(), env.staticUrl(), false)
        }
    }

    fun startVerifyForResult(
        activity: Context, param: VerifyBusinessParamConfig, handler: Handler,
        isPanel: Boolean?, extraParams: VerifyBusinessExtraParams?,
    ) {
        val intent = Intent(activity, VerifySystemBasicMainActivity::class.java)
            .putExtra("key_messenger", Messenger(handler))
            .putExtra("key_verify_param", param)
            .putExtra("key_is_panel", isPanel == true)
        extraParams?.let { intent.putExtra("key_extra_params", JsonUtils.toJson(it)) }
        start(activity, intent)
    }

    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, processToken: String, handler: Handler) {
        val intent = Intent(activity, TeenageAuthActivity::class.java)
            .putExtra("key_messenger", Messenger(handler))
            .putExtra("KEY_SCENE_PARAM", scene)
            .putExtra("KEY_PACKAGE_PARAM", app)
            .putExtra("KEY_PROCESS_TOKEN_PARAM", processToken)
        start(activity, intent)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
