/*
 * Reacts to any received broadcast by logging it and handing logout to WorkManager as a one-time
 * request.
 */
package com.oplus.community.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.CommunityLog
import com.oplus.community.account.workers.LogoutWorker

class LogoutReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        CommunityLog.info("LogoutReceiver", "Community LogoutReceiver")
        // Uses AppComponent's context, not the possibly null context argument.
        WorkManager.getInstance(AppComponent.instance.context)
            .enqueue(LogoutWorker.buildLogoutRequest())
    }

}
