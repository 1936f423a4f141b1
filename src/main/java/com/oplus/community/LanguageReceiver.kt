/*
 * Forwards system locale-change broadcasts to the app's language manager.
 */
package com.oplus.community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.languageManager

class LanguageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action compares unequal, so it is ignored.
        if (intent?.action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            AppComponent.instance.languageManager().onLocaleChanged()
        }
    }
}
