package com.dalreren.perftest

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.oplus.microfiche.entity.ResultMedia

/** An entry of the publisher's feature row: its id, its title and its icon. */
data class BottomFeatureItem(val id: Int, val title: String, val iconRes: Int)

/** [BottomFeatureItem] under the names the article and poll editors use. */
typealias FeatureItem = BottomFeatureItem
typealias FeatureMenuItem = BottomFeatureItem

/** The global settings as the app last loaded them, or null before they arrive. */
val globalSetting: GlobalSetting? get() = AppComponent.instance.globalPresenter.getGlobalSetting()

/** Shows [text] as a toast. */
fun showTextToast(context: Context?, text: CharSequence?) = showToast(context, text)

/** The picked media of the media picker as the publisher reads them. */
object ResultMediaHelper {
    fun isImage(media: ResultMedia?): Boolean = media?.isImage == true

    fun toUriList(mediaList: List<ResultMedia?>): List<Uri> = mediaList.mapNotNull { it?.uri }
}

object UriUtils {
    /**
     * Whether [uri] belongs to another app's provider that this app may not keep reading (not the
     * media store and not this app's own files).
     */
    fun isRestrictedUri(uri: Uri): Boolean {
        if (uri.scheme != "content") return false
        val authority = uri.authority ?: return true
        return authority != MediaStore.AUTHORITY && !authority.startsWith(AppComponent.instance.context.packageName)
    }
}

/** The publisher's analytics events. */
object PublishAnalytics {
    fun logDeleteImage(isEditing: Boolean, screenName: String, category: String, threadId: Long?) =
        Analytics.logEvent(
            "logEventPublishNewThreadsDeleteImage",
            "screen_name" to screenName, "thread_category" to category, "thread_id" to threadId, "is_edit" to isEditing
        )
}

/**
 * Asks for the permission to read the device's pictures and videos, for media shared into the
 * editor: [setOnPermissionGranted]'s callback runs once it is (or already was) granted.
 */
class MediaPersimmonHelper(private val activity: FragmentActivity) {
    private var onGranted: (() -> Unit)? = null
    private var launcher: ActivityResultLauncher<Array<String>>? = null

    private val permissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    fun setOnPermissionGranted(callback: () -> Unit) {
        onGranted = callback
    }

    /** Registers the request; call before the activity is started. */
    fun start() {
        launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) onGranted?.invoke()
        }
    }

    fun requestIfNeeded() {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted?.invoke()
        } else {
            launcher?.launch(permissions)
        }
    }
}

/** The labels of a poll's options: "A" for the first, "B" for the second... */
object OptionLabelFormatter {
    fun getLabel(number: Int): String = ('A' + (number - 1)).toString()
}

/** What the editor inserts into its text (a mentioned user, a link): the text it adds. */
interface InsertTextData {
    val text: CharSequence
}

/** [InsertTextData] under the name the text inserter uses. */
typealias InsertData = InsertTextData

/** Shows the soft input for a view just inserted into, once it is laid out. */
object SoftInputUtils {
    fun showSoftInputDelay(view: android.view.View) {
        view.postDelayed({ KeyboardUtils.showSoftInput(view) }, 100)
    }
}

/** A text cut at the cursor: [firstText] before it, [secondText] after it. */
data class SplitTextResult(val firstText: CharSequence, val secondText: CharSequence)

object TextSplitter {
    /** Cuts [text] at [index] (kept within the text). */
    fun splitFocusEditTextItem(text: CharSequence, index: Int): SplitTextResult {
        val at = index.coerceIn(0, text.length)
        return SplitTextResult(text.subSequence(0, at), text.subSequence(at, text.length))
    }
}

/** A mentioned user in the editor's text: highlighted, carrying the user's id. */
class UserUrlSpan(val nickname: String, val userId: Long) :
    android.text.style.ForegroundColorSpan(TextInsertHelper.getHighlightColor())

/** The gesture detector the list touch listeners use. */
typealias TouchGestureDetector = android.view.GestureDetector

/** Runs view actions once the view is laid out. */
object ViewActionHelper {
    fun postOnView(view: android.view.View, action: () -> Unit) {
        view.post(action)
    }
}

/** The editor's content count against its limit, e.g. "12/500". */
fun formatContentCount(current: Int, max: Int): String = "$current/$max"
