package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.oplus.community.common.entity.LanguageInfoDTO

/**
 * The app's UI helpers under the object name screens call them by: toasts, error messages, the
 * app language, site changes and user pages. Each member is the top-level helper of the same
 * name.
 */
object ActivityUtils {

    fun showToast(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        context ?: return
        Toast.makeText(context, message, duration).show()
    }

    fun showToast(context: Context?, resId: Int) {
        context?.showToast(resId)
    }

    fun showToastRes(context: Context?, resId: Int) {
        context?.showToast(resId)
    }

    fun showDeduplicatedToast(context: Context, text: CharSequence?) = context.showDeduplicatedToast(text)

    /** The form with a toast duration; the deduplicated toast keeps its own. */
    fun showDeduplicatedToast(context: Context, text: CharSequence?, @Suppress("UNUSED_PARAMETER") duration: Int) =
        context.showDeduplicatedToast(text)

    /** Shows the error of a failed request, or [resId] when it has no message of its own. */
    fun showResultError(result: Result.Failure, resId: Int?) = result.showResultError(resId)

    fun showError(result: Result.Failure) = result.showResultError()

    fun showErrorToast(result: Result.Failure) = result.showResultError()

    fun showFailureToast(result: Result.Failure) = result.showResultError()

    fun handleFailure(result: Result.Failure) = result.showResultError()

    fun getLikeCountText(count: Int?): String? = count.getLikeCountText()

    fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)

    fun isAlive(activity: Activity): Boolean = activity.isAlive()

    fun getApplicationName(context: Context): String? = context.getApplicationName()

    fun getCheckedLanguage(): LanguageInfoDTO? = com.dalreren.perftest.getCheckedLanguage()

    fun saveLanguageInfo(languageInfo: LanguageInfoDTO) = com.dalreren.perftest.saveLanguageInfo(languageInfo)

    fun killApp(activity: Activity?) = com.dalreren.perftest.killApp(activity)

    fun handleSiteChange(context: Context) = com.dalreren.perftest.handleSiteChange(context)

    /** The US site's notice is due while the user is on the US site and has not yet accepted the global one. */
    fun shouldShowSiteNotice(): Boolean = RegionTracker.isGlobalSite() && !RegionTracker.hasGlobalConsent()

    fun openUserHomepageWithLog(context: Context, userId: Long, referer: String?, entryName: String?) =
        context.openUserHomepageWithLog(userId, referer, entryName)
}

/** Shows the error of a failed request, or [resId] when it has no message of its own. */
fun Result.Failure.showErrorToast(resId: Int? = null) = showResultError(resId)

/** The profile page's form of [ActivityUtils.showError]. */
fun showError(result: Result.Failure) = result.showResultError()
