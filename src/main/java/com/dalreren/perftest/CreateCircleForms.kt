package com.dalreren.perftest

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.oplus.microfiche.entity.ResultMedia

/** The create screen's name for [Analytics]. */
typealias AnalyticsHelper = Analytics

/** The create screen's name for [MediaUriHelper]. */
typealias MediaFileUtils = MediaUriHelper

/** An observer of a request's results that hands each one to [onResult]. */
fun <T> ResultObserver(onResult: (Result<T>) -> Unit) = Observer<Result<T>> { onResult(it) }

/** Shows the failure's message. */
fun Result.Failure.showFailureToast() = showResultError()

/** The picked item's address. */
fun ResultMedia.getUri() = uri

/** Asks for the storage permission; once granted, the granted listener runs. */
fun PermissionRequester.requestPermission() = getPermission()

/** Shows under this field how many of [limit] characters it holds. */
fun EditText.bindLimit(tips: TextView, limit: Int) = RecyclerViewUtils.bindTextLimit(this, tips, limit)

/** The app's settings with the limits of a new circle: null until the global settings are loaded. */
fun SessionProvider.appConfig(): AppConfig? = getGlobalSetting()?.let { AppConfig }

/** The longest text the global settings allow, for each field of a new circle. */
fun AppConfig.introLimit(): Int = AppComponent.instance.globalPresenter.getGlobalSetting().getMaxTextLength()

fun AppConfig.nameLimit(): Int = introLimit()

fun AppConfig.reasonLimit(): Int = introLimit()

/**
 * Whether a new circle may be sent: a cover, and a name, an introduction and a reason that are not
 * blank and, with [limits] known, within them.
 */
fun ObservableCircleInfo.isValid(limits: AppConfig?): Boolean {
    fun ok(text: String?, limit: Int?) = !text.isNullOrBlank() && (limit == null || text.length <= limit)
    return coverUri.get() != null && ok(name.get(), limits?.nameLimit()) &&
        ok(introduction.get(), limits?.introLimit()) && ok(reasons.get(), limits?.reasonLimit())
}
