package com.heytap.webpro.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Telephony
import androidx.core.content.ContextCompat

/**
 * Stand-in for the web bridge framework's SMS code reader (WebPro utils; a device service): while a
 * request listens, each incoming SMS is searched for the first run of exactly codeLength digits,
 * which goes to the request's listener.
 */
class SmsCodeHelper private constructor(context: Context) {
    fun interface OnSmsCodeListener {
        fun onSmsCode(requestCode: Int, smsCode: String?)
    }

    private val appContext = context.applicationContext
    private val receivers = mutableMapOf<Int, BroadcastReceiver>()

    fun startListening(requestCode: Int, codeLength: Int, listener: OnSmsCodeListener) {
        val pattern = Regex("(?<!\\d)\\d{$codeLength}(?!\\d)")
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val text = Telephony.Sms.Intents.getMessagesFromIntent(intent)
                    ?.joinToString("") { it.messageBody.orEmpty() }.orEmpty()
                listener.onSmsCode(requestCode, pattern.find(text)?.value)
            }
        }
        receivers[requestCode] = receiver
        ContextCompat.registerReceiver(
            appContext, receiver, IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun stopListening(requestCode: Int) {
        receivers.remove(requestCode)?.let { appContext.unregisterReceiver(it) }
    }

    fun release() {
        receivers.keys.toList().forEach { stopListening(it) }
    }

    companion object {
        @Volatile
        private var instance: SmsCodeHelper? = null

        @JvmStatic
        fun getInstance(context: Context): SmsCodeHelper =
            instance ?: synchronized(this) { instance ?: SmsCodeHelper(context).also { instance = it } }
    }
}
