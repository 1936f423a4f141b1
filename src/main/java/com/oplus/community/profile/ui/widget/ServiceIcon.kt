/*
 * Shows one service entry as an icon, a title and a "new" badge, and handles taps on it. setData
 * binds an item and installs the click handler. A tap first records the item's id with a timestamp
 * in a JSON list stored under key_item_clicked. It then opens the item's app or web link unless
 * the link is blocked or UriRouter.canOpen handles it, and logs an analytics event. The badge
 * stays hidden for any item found in that stored list, and a tap hides it once the save finishes.
 */
package com.oplus.community.profile.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.bumptech.glide.Glide
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.ClickRecord
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.JsonParser
import com.dalreren.perftest.ScopeProvider
import com.dalreren.perftest.ServiceIconBinding
import com.dalreren.perftest.ServiceItem
import com.dalreren.perftest.UriRouter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceIcon(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var binding: ServiceIconBinding

    init {
        init(attrs)
    }

    //处理uri跳转逻辑
    private fun openAppOrWeb(appUri: Uri?, webUri: Uri?) {
        // When both links exist, the app is tried first and the web link opens only if that fails.
        // With one link, that link is opened directly; with neither, nothing happens.
        when {
            (appUri != null && webUri != null) -> {
                if (!UriRouter.tryOpenApp(context, appUri)) {
                    UriRouter.openWeb(context, webUri)
                }
            }
            (appUri != null) -> UriRouter.open(context, appUri)
            (webUri != null) -> UriRouter.open(context, webUri)
        }
    }


    //    处理点击跳转逻辑
    private fun serviceClick(data: ServiceItem?) {
        try {
            if (data != null) {
                // The save runs in the background, so the rest of the click, including navigation,
                // does not wait for it or for the badge to hide.
                recordClick(data) {
                    binding.newFlag.isGone = true
                }
            }
//            获取uri跳转目的地
            val appUri = data?.appUrl?.let { Uri.parse(it) }
            val webUri = data?.webUrl?.let { Uri.parse(it) }
//             拦截跳转逻辑
            if (shouldSkipOpen(appUri, webUri)) {
                return
            }
            // UriRouter.canOpen opens a community link's screen itself; once it has opened either
            // URI, the click ends here without opening again or logging.
            if (canHandleUri(appUri, webUri)) return
            openAppOrWeb(appUri, webUri)
            logProfileIconEntry(appUri, webUri, data?.title)
        } catch (e: Exception) {
            // Failures in parsing or routing are logged and swallowed, so a tap never throws out
            // of the listener.
            CommunityLog.d("serviceClick", null, e)
        }
    }

    // 记录点击过的图标，保存后执行回调
    private fun recordClick(data: ServiceItem, onClick: () -> Unit) {
        ScopeProvider.scopeFor(this).launch(DispatcherProvider.io()) {
            val jsonValue = SettingsStore.getValue("key_item_clicked", "")
            val safeJsonValue = jsonValue.takeIf { !it.isNullOrBlank() }
            val oldRecords: MutableList<ClickRecord> =
                safeJsonValue?.let { JsonParser.parseList(it, ClickRecord::class.java) }
                    .orEmpty().toMutableList()
            // Dropping any earlier entry for the id keeps one record per item with its latest
            // time: clicking a at t3 on [a@t1, b@t2] yields [b@t2, a@t3].
            oldRecords.removeIf { it.id == data.id }
            oldRecords.add(ClickRecord(data.id, System.currentTimeMillis()))
            val newJsonValue = JsonParser.toJson(oldRecords)
            // If serialization gives null, nothing is stored, but the callback still runs and
            // hides the badge.
            newJsonValue?.let { SettingsStore.putValue("key_item_clicked", it) }
            withContext(DispatcherProvider.main()) {
                onClick()
            }
        }
    }


    private fun init(attrs: AttributeSet?) {
        binding = ServiceIconBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun logProfileIconEntry(appUri: Uri?, webUri: Uri?, iconName: String?) {
        Analytics.logEvent(
            "logEventProfileIconEntry",
            "screen_name" to "Profile_ProfileDetails",
            "destination" to (appUri ?: webUri),
            "button_name" to iconName
        )
    }


    //    设置图标icon
    private fun loadIcon(data: ServiceItem?) {
        data?:return
        val context = binding.icon.context
        // Light or dark artwork is chosen once, at bind time. A null item returns early and keeps
        // whatever icon was already shown.
        Glide.with(binding.icon).load(if (DisplayUtils.isLightMode(context)) {
            data.lightIcon
        } else {
            data.darkIcon
        }).into(binding.icon)
    }

    private fun canHandleUri(appUri: Uri?, webUri: Uri?): Boolean {
        if (UriRouter.canOpen(context, appUri) || UriRouter.canOpen(context, webUri)) return true
        return false
    }

    //    判断是否拦截跳转逻辑
    private fun shouldSkipOpen(appUri: Uri?, webUri: Uri?) =
        UriRouter.isBlocked(appUri, true) || UriRouter.isBlocked(
            webUri,
            true
        )

    private fun isItemClicked(data: ServiceItem): Boolean {
        val jsonValue = SettingsStore.getValue("key_item_clicked", "")
        val safeJsonValue = jsonValue.takeIf { !it.isNullOrBlank() }
        val oldRecords: List<ClickRecord> =
            safeJsonValue?.let { JsonParser.parseList(it, ClickRecord::class.java) } ?: emptyList()
        return oldRecords.any { it.id == data.id }
    }

    private fun setNewFlag(data: ServiceItem?) {
          // The badge shows only when the item exists, its newFlag is exactly 1 and its id is
          // absent from the stored click list. This reads storage on the calling thread.
          binding.newFlag.isGone = data == null || data.newFlag != 1 || isItemClicked(data)
    }

    private fun setTitle(data: String?) {
        binding.title.text = data
    }

    fun setData(data: ServiceItem?) {
        loadIcon(data)
        setTitle(data?.title)
        setNewFlag(data)
        // Each call replaces the previous listener, so taps act on the item from the latest
        // setData.
        setOnClickListener {
            serviceClick(data)
        }
    }

    companion object
}
