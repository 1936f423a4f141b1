/*
 * Top-level Kotlin helpers for the app's Android screens: image loading through Glide, permission
 * and settings result launchers, toasts, logout and deactivated-account handling, URL and MIME
 * helpers, and SHA-256 hashing of files and streams. Three pieces of file-level state are shared:
 * a weak reference to the single account bottom sheet, a small cache of recent toasts keyed by
 * text, and a lazily read version code. Permission launchers must be registered while the fragment
 * or activity is being created. When they fire, their handlers run the caller's callback, then the
 * action, a toast with the settings guide, or the open-settings hook. Logout and deactivation work
 * on the app-wide scope: storage and event-bus work runs on the IO dispatcher, then UI work runs
 * on the main dispatcher.
 */
package com.dalreren.perftest

import androidx.core.content.ContextCompat
import com.coui.appcompat.tablayout.COUITab
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Process
import android.os.SystemClock
import android.text.InputFilter
import android.text.Spanned
import android.util.Base64
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.LruCache
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.tablayout.COUITabLayout
import com.oplus.anim.EffectiveAnimationView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.LanguageInfoDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.entity.UserTagVO
import com.oplus.community.resources.R
import com.support.dialog.R as DialogR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import java.security.DigestInputStream
import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt
import kotlin.system.exitProcess

/**
 * Weak reference to the bottom sheet opened by showBottomSheetDialogInternal, so at most one is
 * shown and the dialog is not kept alive by this field. It is volatile because
 * isBottomSheetShowing reads it from handleUserDeactivated, which any thread may call. It is
 * cleared on the confirm click and again on dismiss.
 */
@Volatile
private var currentBottomSheet: WeakReference<COUIBottomSheetDialog>? = null
/**
 * Holds up to 5 recent toasts keyed by their text, so showDeduplicatedToast can cancel a
 * still-visible toast with equal text. Entries are weak, so the cache never keeps a toast alive,
 * and the least recently used text is evicted first.
 */
private val toastCache: LruCache<CharSequence, WeakReference<Toast>> = LruCache(5)
/**
 * Reads the version code once, on the first access to versionCode, and keeps it for the life of
 * the process. A 0L fallback from a failed lookup is kept as well.
 */
private val versionCodeLazy: Lazy<Long> = lazy { loadVersionCode() }

/**
 * Rounds to the nearest pixel: with density 2.75, 16 dp gives 44.0, so 44.
 */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()

/**
 * A Glide request is only started when the context resolves to an activity that is neither
 * finishing nor destroyed. Any other context, including a plain application context, gets the
 * placeholder drawable set directly and starts no load.
 */
fun ImageView.loadImage(url: String?, listener: ((Drawable) -> Unit)? = null) {
    val activity = context.findActivity()
    if (activity != null && activity.isAlive()) {
        val request = Glide.with(context)
            .load(url)
            .apply(RequestOptions())
            .error(R.drawable.bg_default_image_place_holder)
            .placeholder(R.drawable.bg_default_image_place_holder)
        // The listener must be attached before into() so that it sees the resource from this
        // request.
        if (listener != null) {
            request.listener(DrawableRequestListener(listener)).into(this)
            return
        }
        request.into(this)
        return
    }
    setImageResource(R.drawable.bg_default_image_place_holder)
}

fun ByteArray.encodeBase64(flags: Int = 8): String = Base64.encodeToString(this, flags)

/**
 * Runs on the app-wide scope, so the work finishes even if the caller's screen goes away. The
 * stored login flag and the session are cleared and the logout event is posted before anything is
 * shown. The callback runs on the IO dispatcher, not on the main thread. The toast falls back to
 * the session-expired text only when the error is not an ExpectedException.
 */
fun logout(error: ApiError, callback: (() -> Unit)? = null, onLoggedOut: (() -> Unit)? = null) {
    AppComponent.instance.appScope.launch {
        withContext(Dispatchers.IO) {
            SettingsStore.putValue("already_logged", false)
            UserSession.logout()
            LiveDataBus.get("event_user_login_out").post(Unit)
            callback?.invoke()
        }
        withContext(Dispatchers.Main) {
            error.showExceptionError(R.string.community_login_session_expired)
            onLoggedOut?.invoke()
        }
    }
}

/**
 * Posted so the view has been laid out and getHitRect returns real bounds.
 */
fun View.expandTouchArea(dp: Float) {
    post { applyTouchDelegate(this, dp) }
}

/**
 * The parent must be a View. It holds a single TouchDelegate, so calling this for another child of
 * the same parent replaces the earlier delegate.
 */
private fun applyTouchDelegate(view: View, dp: Float) {
    val parentView = view.parent as View
    val size = view.context.dpToPx(dp)
    val rect = Rect()
    view.getHitRect(rect)
    // With dp 8 at density 2 the margin is 16 px on each side, so a 48x48 hit rect becomes 80x80.
    rect.top -= size
    rect.left -= size
    rect.right += size
    rect.bottom += size
    parentView.touchDelegate = TouchDelegate(rect, view)
}

/**
 * Must be called before the fragment reaches STARTED, as registerForActivityResult requires.
 * Launch the returned launcher with the permissions array. The launcher's result map is passed on
 * to handleFragmentPermissionResult.
 */
fun Fragment.registerFragmentPermissionRequest(
    permissions: Array<String>,
    requireAll: Boolean,
    permissionFailHints: String,
    callback: (() -> Unit)?,
    action: (() -> Unit)?,
    openAppSettings: (() -> Unit)?
): androidx.activity.result.ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
    ) {
        handleFragmentPermissionResult(callback, requireAll, action, permissions, permissionFailHints, this, openAppSettings, it)
    }
}

/**
 * The in-place form for a text watcher: removes every supplementary character (most emoji) from
 * the text already typed. The context is the caller's; the filtering does not need it.
 */
@Suppress("UNUSED_PARAMETER")
fun android.text.Editable.filterEmojiInput(context: Context) {
    val emojiPattern = Pattern.compile("[^\u0000-\uffff]")
    val matcher = emojiPattern.matcher(this)
    // The start and end positions are collected first because deleting while the matcher scans
    // would shift the text under it.
    val ranges = mutableListOf<Pair<Int, Int>>()
    while (matcher.find()) {
        ranges.add(matcher.start() to matcher.end())
    }
    // Deleted from the end so the earlier ranges keep their positions.
    for ((start, end) in ranges.asReversed()) {
        delete(start, end)
    }
}

/**
 * The filter list is replaced, so any earlier filters on this field, such as a length limit, are
 * removed. If an inserted chunk contains any supplementary character, the whole chunk is dropped:
 * pasting "hi😀" inserts nothing. Returning null keeps the input as typed.
 */
fun EditText.filterEmojiInput() {
    val emojiPattern = Pattern.compile("[^\u0000-\uffff]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
    filters = arrayOf<InputFilter>(object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (emojiPattern.matcher(source).find()) {
                return ""
            }
            return null
        }
    })
}

/**
 * This is the activity counterpart of registerFragmentPermissionRequest and has the same
 * registration timing rule. Its results go to handlePermissionResult.
 */
fun FragmentActivity.registerActivityPermissionRequest(
    permissions: Array<String>,
    requireAll: Boolean,
    permissionFailHints: String,
    callback: (() -> Unit)?,
    action: (() -> Unit)?,
    openAppSettings: (() -> Unit)?
): androidx.activity.result.ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
    ) {
        handlePermissionResult(callback, requireAll, action, permissions, permissionFailHints, this, openAppSettings, it)
    }
}

/**
 * Copies only the entries whose value is not null, in the source's iteration order: {a=1, b=null}
 * becomes {a=1}.
 */
fun <K, V> Map<out K, V?>.filterNonNullValues(): Map<K, V> {
    return buildMap<K, V> {
        for ((k, v) in this@filterNonNullValues) {
            if (v == null) continue
            put(k, v)
        }
    }
}

/**
 * The callback always runs first, whatever the outcome.
 */
private fun handlePermissionResult(
    callback: (() -> Unit)?,
    requireAll: Boolean,
    action: (() -> Unit)?,
    permissions: Array<String>,
    permissionFailHints: String,
    activity: FragmentActivity,
    openAppSettings: (() -> Unit)?,
    result: Map<String, Boolean>
) {
    callback?.invoke()
    // With requireAll, every entry must be granted; otherwise one is enough. For {CAMERA=true,
    // RECORD_AUDIO=false} this is false with requireAll and true without it. An empty map counts
    // as granted with requireAll and as denied without it.
    val granted = if (requireAll) result.values.all { it } else result.values.any { it }
    if (granted) {
        action?.invoke()
        return
    }
    // Rationale is available for any permission that was denied without "don't ask again". In that
    // case the hint toast and the settings guide are shown. Otherwise the caller's openAppSettings
    // hook decides what happens.
    val showRationale = permissions.any { activity.shouldShowRequestPermissionRationale(it) }
    if (showRationale) {
        AppComponent.instance.context.showDeduplicatedToast(permissionFailHints)
        PermissionGuide.showSettingsGuide(activity, listener = null)
        return
    }
    openAppSettings?.invoke()
}

/**
 * Same flow as handlePermissionResult. requireActivity throws if the fragment is no longer
 * attached when the result arrives.
 */
private fun handleFragmentPermissionResult(
    callback: (() -> Unit)?,
    requireAll: Boolean,
    action: (() -> Unit)?,
    permissions: Array<String>,
    permissionFailHints: String,
    fragment: Fragment,
    openAppSettings: (() -> Unit)?,
    result: Map<String, Boolean>
) {
    callback?.invoke()
    val granted = if (requireAll) result.values.all { it } else result.values.any { it }
    if (granted) {
        action?.invoke()
        return
    }
    val showRationale = permissions.any { fragment.shouldShowRequestPermissionRationale(it) }
    if (showRationale) {
        AppComponent.instance.context.showDeduplicatedToast(permissionFailHints)
        PermissionGuide.showSettingsGuide(fragment.requireActivity(), listener = null)
        return
    }
    openAppSettings?.invoke()
}

fun String.filterUrlForString(): String {
    if (isEmpty()) {
        return ""
    }
    return try {
        val matcher = Pattern.compile("(https?)://\\S+").matcher(this)
        if (matcher.find()) matcher.group() else this
    } catch (e: Exception) {
        Logger.e("filterUrlForString", "filterUrlForString error", e)
        this
    }
}

/**
 * Unwraps ContextWrapper layers until an Activity is found. A null receiver, or a chain that ends
 * in some other context, gives null.
 */
fun Context?.findActivity(): Activity? {
    var current: Context? = this
    while (current != null) {
        when (current) {
            is Activity -> return current
            is ContextWrapper -> current = current.baseContext
            else -> return null
        }
    }
    return null
}

/**
 * Must be registered before the fragment starts. The returned launcher starts a settings screen,
 * and its result goes to handleFragmentSettingsResult.
 */
fun Fragment.registerFragmentSettingsResult(
    permissionFailHints: String,
    callback: (() -> Unit)?,
    hasPermissions: (() -> Boolean)?,
    action: (() -> Unit)?
): androidx.activity.result.ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) {
        handleFragmentSettingsResult(callback, hasPermissions, action, permissionFailHints, this, it)
    }
}

/**
 * Null when the package manager cannot find this app's own package.
 */
fun Context.getApplicationName(): String? {
    val packageManager = packageManager
    return try {
        val applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0)
        packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        Logger.w("common-extensions", "Couldn't get name info for package name: " + getPackageName())
        null
    }
}

/**
 * Activity form of registerFragmentSettingsResult, with results going to handleSettingsResult.
 */
fun FragmentActivity.registerActivitySettingsResult(
    permissionFailHints: String,
    callback: (() -> Unit)?,
    hasPermissions: (() -> Boolean)?,
    action: (() -> Unit)?
): androidx.activity.result.ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) {
        handleSettingsResult(callback, hasPermissions, action, permissionFailHints, this, it)
    }
}

/**
 * The theme attribute is first resolved to a resource id. The same attribute is then read from
 * that style resource. The result is -1 when no color is found there.
 */
fun Context.resolveThemeColor(attributeResId: Int): Int {
    val outValue = TypedValue()
    theme.resolveAttribute(attributeResId, outValue, true)
    val attrString = intArrayOf(attributeResId)
    val typedArray = obtainStyledAttributes(outValue.resourceId, attrString)
    val color = typedArray.getColor(0, -1)
    typedArray.recycle()
    return color
}

/**
 * The activity result itself is not read: permission state is checked again through
 * hasPermissions. If hasPermissions is null, the permissions count as missing, so the hint toast
 * and the settings guide appear.
 */
private fun handleSettingsResult(
    callback: (() -> Unit)?,
    hasPermissions: (() -> Boolean)?,
    action: (() -> Unit)?,
    permissionFailHints: String,
    activity: FragmentActivity,
    result: ActivityResult
) {
    callback?.invoke()
    if (hasPermissions != null && hasPermissions()) {
        action?.invoke()
        return
    }
    AppComponent.instance.context.showDeduplicatedToast(permissionFailHints)
    PermissionGuide.showSettingsGuide(activity, listener = null)
}

/**
 * Fragment counterpart of handleSettingsResult. requireActivity throws if the fragment has
 * detached.
 */
private fun handleFragmentSettingsResult(
    callback: (() -> Unit)?,
    hasPermissions: (() -> Boolean)?,
    action: (() -> Unit)?,
    permissionFailHints: String,
    fragment: Fragment,
    result: ActivityResult
) {
    callback?.invoke()
    if (hasPermissions != null && hasPermissions()) {
        action?.invoke()
        return
    }
    AppComponent.instance.context.showDeduplicatedToast(permissionFailHints)
    PermissionGuide.showSettingsGuide(fragment.requireActivity(), listener = null)
}

/**
 * Only the domestic environment is forced to English; elsewhere the given context comes back
 * unchanged, even when it is null.
 */
fun wrapWithEnglishLocale(ctx: Context?): Context? {
    if (!AppConfig.isDomesticEnvironment()) {
        return ctx
    }
    // A null context falls back to the application context. The configuration is copied, so the
    // source context keeps its own locale.
    val context = ctx ?: AppComponent.instance.context
    val config = android.content.res.Configuration(context.resources.configuration)
    val locale = Locale.ENGLISH
    config.setLocale(locale)
    config.setLocales(LocaleList(locale))
    return ContextWrapper(context.createConfigurationContext(config))
}

/**
 * The string [resId] in the locale the app shows its pages in ([wrapWithEnglishLocale]).
 */
fun Context.getLocalizedString(@StringRes resId: Int): String =
    (wrapWithEnglishLocale(this) ?: this).getString(resId)

fun getCopyrightStatement(context: Context, years: Int): String {
    return if (Constants.isOverseasEnabled()) {
        context.getString(R.string.copyright_statement_global, years)
    } else {
        context.getString(R.string.copyright_statement, years)
    }
}

/**
 * Stored as JSON under the key that getCheckedLanguage reads back.
 */
fun saveLanguageInfo(languageInfo: LanguageInfoDTO) {
    SettingsStore.putValue("key_checked_language", JsonUtils.toJson(languageInfo))
}

val String.Companion.empty: String
    get() = ""

/**
 * The user's follow state ([UserInfo.getRelationInfo]) as the follow lists read it.
 */
val UserInfo.relationInfo: FollowState
    get() = getRelationInfo()

/**
 * Any argument that is not a UserInfo is ignored.
 */
fun saveUserInfo(user: Any) {
    if (user is UserInfo) {
        AppComponent.instance.service.updateUserInfo(user)
    }
}

/**
 * The queried name is passed to toSafeFileName, so the result is what toSafeFileName returns for
 * it (its extension), or null.
 */
val Uri.displayName: String?
    get() {
        val safeName = this.queryDisplayName(AppComponent.instance.context)
        return if (safeName != null) safeName.toSafeFileName() else null
    }

/**
 * Only the status bar is hidden or shown. While hidden, a swipe brings it back for a short time.
 */
fun Activity.setFullScreen(fullScreen: Boolean) {
    val windowInsetsController = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
    if (fullScreen) {
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    } else {
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    }
}

/**
 * Returns the extension that FileNameUtils reports for this name, or null when it reports none or
 * an empty one.
 */
fun String.toSafeFileName(): String? {
    val extension = FileNameUtils.getExtension(this)
    return if (extension.isNullOrEmpty()) null else extension
}

fun Activity.setLightStatusBar(lightStatusBar: Boolean?) {
    // A null argument is derived from the night mode: outside night mode the status bar is set to
    // light appearance, so its icons are dark.
    androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
        lightStatusBar ?: ((resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) != android.content.res.Configuration.UI_MODE_NIGHT_YES)
}

/**
 * The same as [Activity.setLightStatusBar], in the form that names the activity first.
 */
@JvmName("setLightStatusBarOf")
fun setLightStatusBar(activity: Activity, lightStatusBar: Boolean?) = activity.setLightStatusBar(lightStatusBar)

/**
 * File URIs use their last path segment. For other URIs, the DISPLAY_NAME column of the first row
 * is used; an empty cursor or a missing column falls back to the last path segment. A null cursor
 * or any query exception gives null.
 */
fun Uri.queryDisplayName(context: Context): String? {
    if (scheme == ContentResolver.SCHEME_FILE) {
        return lastPathSegment
    }
    return try {
        context.contentResolver.query(this, null, null, null, null)?.use { cursor ->
            var result = if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                if (columnIndex > -1) cursor.getString(columnIndex) else null
            } else {
                null
            }
            if (result == null) {
                result = lastPathSegment
            }
            result
        }
    } catch (e: Exception) {
        null
    }
}

// Invokes block when the same tab is selected twice within 200 ms.
fun COUITabLayout.setOnTabDebounceListener(block: (COUITab) -> Unit) {
    addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
        // The tab last seen and the time it was selected. It is reset after block fires, so a
        // third quick tap starts a new pair.
        private var lastTab: Pair<COUITab, Long>? = null

        private fun handleTab(tab: COUITab) {
            if (lastTab?.first === tab) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // For taps at 1000 ms and 1150 ms, 150 < 200, so block fires. A tap at 1300 ms
                // then only records itself. Tapping a different tab replaces the stored one.
                if (elapsedRealtime - (lastTab?.second ?: 0L) < 200L) {
                    lastTab = null
                    block(tab)
                    return
                }
            }
            lastTab = tab to SystemClock.elapsedRealtime()
        }

        override fun onTabReselected(tab: COUITab?) {
            if (tab != null) {
                handleTab(tab)
            }
        }

        override fun onTabSelected(tab: COUITab?) {
            if (tab != null) {
                handleTab(tab)
            }
        }

        override fun onTabUnselected(tab: COUITab?) {
        }
    })
}

fun formatLengthLimit(length: Int, limit: Int): String {
    // For example, 12 and 100 give "12/100".
    return "$length/$limit"
}

fun AppCompatActivity.setStatusBarColor2(color: Int) {
    // The translucent flag is cleared and the bar-background flag is set so the window draws the
    // status bar in the given color.
    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = color
}

fun String?.buildResizedImageUrl(
    imageWidth: Int,
    imageHeight: Int,
    webp: Boolean = true
): String? {
    // A null URL or a zero dimension returns the receiver unchanged, which covers the Size(0, 0)
    // fallback from queryImageSize.
    return if (this == null || imageWidth == 0 || imageHeight == 0) {
        this
    } else {
        // For webp, both sides are scaled down together so that neither exceeds 16383 and the
        // ratio stays at most 1. For 32766x100 the ratio is 0.5, giving w_16383,h_50. For
        // 4000x3000 the ratio stays 1.
        val ratio = if (webp) {
            (16383f / imageWidth).coerceAtMost(16383f / imageHeight).coerceAtMost(1f)
        } else {
            1f
        }
        val width = (imageWidth * ratio).toInt()
        val height = (imageHeight * ratio).toInt()
        // The resize rule is appended as a query parameter, keeping the URL's existing parameters.
        Uri.parse(this).buildUpon()
            .appendQueryParameter(
                "x-ocs-process",
                "image/resize,limit_1,w_$width,h_$height${if (webp) "/format,webp" else ""}"
            )
            .build()
            .toString()
    }
}

// Runs block only on a second click within 200 ms of the previous one.
fun View.setOnDebouncedClickListener(block: () -> Unit) {
    // Each listener has its own flag. Every click sets it, and the posted reset clears it 200 ms
    // later. Clicks at 0 ms and 150 ms run block on the second; a click at 400 ms does not.
    var clickedRecently = false
    setOnClickListener {
        if (clickedRecently) {
            block()
        }
        clickedRecently = true
        postDelayed({ clickedRecently = false }, 200L)
    }
}

/**
 * With a size, this delegates to buildResizedImageUrl with webp. Without one, only the format rule
 * is appended. A null receiver gives null.
 */
fun String?.buildWebpImageUrl(size: Size?): String? {
    return if (size != null) {
        this@buildWebpImageUrl.buildResizedImageUrl(size.width, size.height, true)
    } else {
        this?.let { Uri.parse(it) }
            ?.buildUpon()
            ?.appendQueryParameter("x-ocs-process", "image/format,webp")
            ?.build()
            ?.toString()
    }
}

/**
 * Only content URIs are queried. A missing row, a missing column, a null cursor or any exception
 * all give Size(0, 0).
 */
fun Uri.queryImageSize(context: Context): Size {
    return if (this@queryImageSize.scheme == ContentResolver.SCHEME_CONTENT) {
        try {
            context.contentResolver.query(this@queryImageSize, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val widthIndex = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.WIDTH)
                    val heightIndex = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.HEIGHT)
                    val width = if (widthIndex > -1) cursor.getInt(widthIndex) else null
                    val height = if (heightIndex > -1) cursor.getInt(heightIndex) else null
                    if (width != null && height != null) Size(width, height) else Size(0, 0)
                } else {
                    Size(0, 0)
                }
            } ?: Size(0, 0)
        } catch (e: Exception) {
            Size(0, 0)
        }
    } else {
        Size(0, 0)
    }
}

/**
 * The file is read on the IO dispatcher. Any failure to open or read it is logged and gives null.
 */
suspend fun File.sha256(): String? {
    return withContext(Dispatchers.IO) {
        runCatching {
            FileInputStream(this@sha256).use { inputStream ->
                calculateHash(inputStream)
            }
        }.onFailure { throwable ->
            Logger.e("sha256", null, throwable)
        }.getOrNull()
    }
}

fun getCheckedLanguage(): LanguageInfoDTO? {
    // An empty stored value means nothing was saved, and JSON that fails to parse also gives null.
    val json = SettingsStore.getValue("key_checked_language", "")
    if (json.isEmpty()) {
        return null
    }
    return try {
        JsonUtils.fromJson(json, LanguageInfoDTO::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * The dialog is already showing when it is returned. The caller dismisses it, for example through
 * dismissAfter.
 */
fun Activity.createLoadingDialog(): Dialog {
    val dialog = COUIAlertDialogBuilder(this, DialogR.style.COUIAlertDialog_Rotating)
        .setTitle(R.string.nova_community_loading)
        .show()
    dialog.attachProgressAnimation()
    return dialog
}

fun Int?.getLikeCountText(): String? {
    // Null, zero and negative counts give null. The count selects the plural form and also fills
    // its format argument.
    return if (this != null && this > 0) {
        AppComponent.instance.context.resources.getQuantityString(R.plurals.nova_community_like_count, this, this)
    } else {
        null
    }
}

fun Result.Failure.showResultError(resId: Int? = null) {
    // A BusinessException is left to its own handler. An ExpectedException shows its message, or
    // the "Server error" fallback, through the deduplicating toast. Anything else shows resId or
    // the generic server error.
    when {
        exception is BusinessException -> {
            // Do not handle [BusinessException] here
        }
        exception is ExpectedException -> {
            AppComponent.instance.context.showDeduplicatedToast(exception.messageF)
        }
        else -> {
            AppComponent.instance.context.showToast(resId ?: R.string.nova_community_message_server_error)
        }
    }
}

fun Uri.getMediaType(): MimeType? {
    // Null when the content resolver reports no type for the URI.
    val type = AppComponent.instance.context.contentResolver.getType(this)
    return if (type != null) MimeType.parse(type) else null
}

fun Exception.showExceptionError(resId: Int? = null) {
    // Same three-way split as showResultError, applied to this exception.
    when {
        this is BusinessException -> {
            // Do not handle
        }
        this is ExpectedException -> {
            AppComponent.instance.context.showDeduplicatedToast(messageF)
        }
        else -> {
            AppComponent.instance.context.showToast(resId ?: R.string.nova_community_message_server_error)
        }
    }
}

val Throwable.messageF: String
    get() = message ?: "Server error"

fun Throwable.getErrorMessage(): String = messageF

fun String.getMimeTypeFromPath(): String {
    // The extension is the text after the last dot: "/a/b.png" gives "png", which maps to
    // "image/png". A path with no dot, or with an extension MimeTypeMap does not know, gives
    // "application/octet-stream".
    val extension = lastIndexOf('.').takeIf { it >= 0 }?.let { startIndex ->
        val extensionSub = substring(startIndex + 1)
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionSub)
    }
    return extension ?: "application/octet-stream"
}

/** Same as [String.getMimeTypeFromPath], with the path as argument. */
@JvmName("mimeTypeOfPath")
fun getMimeTypeFromPath(path: String): String = path.getMimeTypeFromPath()

val Context.useLargeLayout: Boolean
    get() = try {
        resources.getBoolean(R.bool.config_useLargeLayout)
    } catch (e: Resources.NotFoundException) {
        false
    }

fun Context.isLargeLayoutConfigured(): Boolean = useLargeLayout

private fun showBottomSheetDialogInternal() {
    // A sheet needs a live current activity, and none is opened while one is already showing.
    val activity = AppComponent.instance.currentActivity?.ensureAlive() ?: return
    if (isBottomSheetShowing()) {
        return
    }
    val binding = BottomSheetBinding.inflate(LayoutInflater.from(activity), null, false)
    COUIBottomSheetDialog(activity, R.style.BottomSheetDialog).apply {
        setContentView(binding.root)
        binding.confirmButton.setOnClickListener {
            dismissDialogOnClick(this, it)
        }
        setOnDismissListener {
            onDialogDismissed(it)
        }
        // The activity is checked again just before show, since it may have finished while the
        // layout was inflated. The reference is stored before show so that a call arriving in the
        // meantime sees it.
        if (activity.ensureAlive() != null) {
            currentBottomSheet = WeakReference(this)
            show()
        }
    }
}

val Context.versionCode: Long
    get() = versionCodeLazy.value

/**
 * Clearing the reference here means a new sheet can be shown right away. The dismiss listener
 * clears it again.
 */
private fun dismissDialogOnClick(dialog: COUIBottomSheetDialog, view: View) {
    dialog.dismiss()
    currentBottomSheet = null
}

/**
 * Null when this app's package cannot be found.
 */
fun Context.getVersionName(): String? {
    val packageManager = packageManager
    return try {
        packageManager.getPackageInfo(getPackageName(), 0).versionName
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        Logger.w("common-extensions", "Couldn't get version info for package name: " + getPackageName())
        null
    }
}

private fun onDialogDismissed(dialog: DialogInterface) {
    currentBottomSheet = null
}

fun handleSiteChange(context: Context) {
    if (!Constants.isOverseasEnabled()) {
        return
    }
    // With more than one server link, the main screen relaunches (the process reads its server
    // once); otherwise it recreates.
    context.showToast(R.string.nova_community_site_selection_success_tips)
    // The main screen is opened with a state string that tells it how to apply the new site.
    ActivityRouter.navigate(
        RouteBuilder.build("main/activity")
            .withString("key_site_change_state", if (Constants.getServerLinks().size > 1) "reLaunch" else "reCreate"),
        context
    )
}

/**
 * Truncates where dpToPx rounds: 14 sp at scaled density 2.625 is 36.75, which gives 36.
 */
fun Context.spToPx(sp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        this.resources.displayMetrics
    ).toInt()
}

fun ApiError.handleError() {
    reportAccountError(this)
}

fun String.normalizeHttpsUrl(): String {
    return when {
        startsWith("https://") -> this
        startsWith("http://") -> replace("http://", "https://", ignoreCase = false)
        else -> "https://$this"
    }
}

fun BusinessException.handleUserDeactivatedError() {
    handleUserDeactivated(this)
}

/**
 * Uses the device's default zone, so the same instant can give different dates on devices set to
 * different zones.
 */
fun Date.toLocalDate2(): LocalDate {
    return toInstant()
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
}

fun reportAccountError(e: ApiError) {
    // Reported only outside the domestic environment in export builds, and only when an
    // AccountService is registered. The message travels in a Bundle under "message".
    if (!AppConfig.isDomesticEnvironment() && AppConfig.isExport()) {
        val service = AppComponent.instance.getService("AccountService")
        if (service != null) {
            val data = Bundle().apply {
                putString("message", e.message)
            }
            service.process(data)
        }
    }
}

/**
 * Null stays null; any other string is wrapped as a UserTagVO.
 */
fun String?.toUserTag(): UserTagVO? {
    return this?.let { UserTagVO(it) }
}

fun handleUserDeactivated(e: BusinessException) {
    // If a deactivation sheet is already showing, repeated errors do nothing.
    if (isBottomSheetShowing()) {
        return
    }
    // The stored login flag is cleared and the logout event is posted before the sheet is shown.
    // UserSession is not cleared here, unlike in logout.
    AppComponent.instance.appScope.launch {
        withContext(Dispatchers.IO) {
            SettingsStore.putValue("already_logged", false)
            LiveDataBus.get("event_user_login_out").post(Unit)
        }
        withContext(Dispatchers.Main) {
            showBottomSheetDialog()
        }
    }
}

fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

fun Context.showToast(message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/** [showToast] under the name some pages call. */
fun Context.showToastMessage(message: CharSequence?) = showToast(message)

@JvmName("showToastMessageIn")
fun showToastMessage(context: Context, message: CharSequence?) = context.showToast(message)

fun isDebugDisabled(): Boolean {
    return false
}

/**
 * A null text falls back to the generic server error string. A toast with equal text that is still
 * cached is cancelled first, so repeated hints replace each other instead of queueing. Keys are
 * compared by CharSequence equality, so a styled Spanned and a plain String with the same
 * characters are different keys.
 */
fun Context.showDeduplicatedToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    val resolvedText = text ?: AppComponent.instance.context.getText(R.string.nova_community_message_server_error)
    toastCache[resolvedText]?.get()?.cancel()
    val toast = Toast.makeText(this, resolvedText, duration)
    toastCache.put(resolvedText, WeakReference(toast))
    toast.show()
}

/**
 * True when at least one of the permissions is granted (a result of 0 means granted). An empty
 * list gives false.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean {
    return permissions.any { permission ->
        ContextCompat.checkSelfPermission(this, permission) == 0
    }
}

fun canPostNotifications(): Boolean {
    // Below API 33 this is always false, whatever the manifest declares.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
        AppComponent.instance.context,
        android.Manifest.permission.POST_NOTIFICATIONS
    ) == 0
}

fun showBottomSheetDialog() {
    showBottomSheetDialogInternal()
}

fun isTestTokenEnabled(): Boolean {
    // Off unless the stored flag has been set.
    return SettingsStore.getValue("key_test_token", java.lang.Boolean.FALSE)
}

/**
 * Sets the page of the list (null stays null); the list comes back with the type it had.
 */
fun <L : CommonListData<*>?> L.applyPaging(page: Int, pageSize: Int): L {
    this?.updatePage(page, pageSize)
    return this
}

private fun AlertDialog?.attachProgressAnimation() {
    // A dialog that is null, or one with no window, gets no animation hooks.
    val hostWindow = this?.window ?: return
    val decorView = hostWindow.decorView ?: return
    val progressView = decorView.findViewById<EffectiveAnimationView>(DialogR.id.progress)
    // The progress animation is resumed when the dialog's window attaches and paused when it
    // detaches.
    decorView.viewTreeObserver?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
        override fun onWindowAttached() {
            progressView?.resumeAnimation()
        }

        override fun onWindowDetached() {
            progressView?.pauseAnimation()
        }
    })
}

/**
 * Each byte becomes two lowercase hex digits, with negative bytes read as unsigned: bytes 0x0f and
 * -96 give "0fa0".
 */
fun ByteArray.bytesToHex(): String {
    return joinToString("") { b: Byte -> b.formatHexByte() }
}

fun <T> Result<CommonListData<T>>.applyPagingResult(
    page: Int,
    pageSize: Int
): Result<CommonListData<T>> {
    // Only a success has its list data updated. Failures are returned unchanged.
    if (this is Result.Success) {
        data.updatePage(page, pageSize)
    }
    return this
}

private fun Byte.formatHexByte(): CharSequence {
    // "%02x" pads to two digits, so 5 gives "05".
    return String.format("%02x", this)
}

suspend fun File.verifySHA256(value: String): Boolean {
    // Case-insensitive comparison, so uppercase digests also match. A failed hash (null) never
    // matches.
    return value.equals(this@verifySHA256.sha256(), true)
}

fun ImageView.loadAvatar(uri: Uri) {
    // Loads without checking whether the activity is alive, and shows the default avatar until the
    // load completes.
    Glide.with(this@loadAvatar).load(uri).apply(
        RequestOptions().placeholder(R.drawable.ic_avatar_default)
    ).into(this@loadAvatar)
}

fun Activity?.ensureAlive(): Activity? {
    // Returns the activity only while it is neither finishing nor destroyed, so it can be chained
    // with ?. and ?: return.
    if (this != null && this.isAlive()) {
        return this
    }
    return null
}

private fun loadVersionCode(): Long {
    // From API 28 the long version code is read; earlier versions widen the int field. A lookup
    // failure gives 0L, which versionCodeLazy then keeps.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return try {
            val packageInfo = AppComponent.instance.context.packageManager
                .getPackageInfo(AppComponent.instance.context.packageName, 0)
            packageInfo.longVersionCode
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            Logger.w(
                "common-extensions",
                "Couldn't get version info for package name: " + AppComponent.instance.context.packageName
            )
            0L
        }
    }
    return try {
        val packageInfo = AppComponent.instance.context.packageManager
            .getPackageInfo(AppComponent.instance.context.packageName, 0)
        packageInfo.versionCode.toLong()
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        Logger.w(
            "common-extensions",
            "Couldn't get version info for package name: " + AppComponent.instance.context.packageName
        )
        0L
    }
}

fun ImageView.loadAvatarUrl(url: String) {
    Glide.with(this@loadAvatarUrl).load(url).apply(
        RequestOptions().placeholder(R.drawable.ic_avatar_default)
    ).into(this@loadAvatarUrl)
}

fun Activity?.runIfAlive(block: (Activity) -> Unit) {
    // block runs only for a non-null activity that is still alive.
    this@runIfAlive?.ensureAlive()?.let(block)
}

fun Context.openUserHomepage(
    userId: Long,
    referer: String?
) {
    // Opens the profile without an entry name, so the event is logged only when referer is not
    // null.
    openUserHomepageWithLog(userId, referer)
}

suspend fun calculateHash(
    stream: InputStream,
    operation: ((Byte) -> Unit)? = null
): String? {
    // The stream is read to its end and closed. operation, if given, sees each byte. The result is
    // 64 lowercase hex characters, or null on failure.
    return calculateHashInternal(stream) { bufferedInputStream ->
        forEachByte(operation, bufferedInputStream)
    }
}

fun Activity.isAlive(): Boolean {
    // Finishing activities count as not alive as well, so work can stop as soon as finish is
    // called.
    return !isDestroyed && !isFinishing
}

fun Context.openUserHomepageWithLog(
    userId: Long,
    referer: String? = null,
    entryName: String? = null
) {
    // The profile is opened first. The analytics event is logged only when at least one of referer
    // and entryName is set, and null values are passed as they are.
    ActivityRouter.navigate(
        RouteBuilder.build("profile/user")
            .withLong("key_user_id", userId),
        this
    )
    if (referer != null || entryName != null) {
        Analytics.logEvent(
            "logEventUserHomepageEntry",
            "screen_name" to referer,
            "userId" to userId,
            "entry_position" to entryName
        )
    }
}

fun isAccountLoggedIn(): Boolean {
    // False when no AccountService is registered.
    return AppComponent.instance.getService("AccountService")?.isLoggedIn() ?: false
}

fun Context.openUserProfile(
    user: UserInfo,
    referer: String,
    entryName: String
) {
    // The profile opened is the one for user.id.
    openUserHomepageWithLog(user.id, referer, entryName)
}

@JvmName("openUserProfileOf")
fun openUserProfile(context: Context, user: UserInfo, referer: String, entryName: String) =
    context.openUserProfile(user, referer, entryName)

private fun forEachByte(operation: ((Byte) -> Unit)?, bufferedInputStream: BufferedInputStream) {
    // Iterates the buffered stream byte by byte until it ends. Reading to the end is what feeds
    // the whole input through the digest, even when operation is null.
    val iterator = bufferedInputStream.iterator()
    while (iterator.hasNext()) {
        val byteValue = iterator.next()
        operation?.invoke(byteValue)
    }
}

fun isAccountServiceActive(): Boolean {
    // True whenever the service is registered, whether or not anyone is logged in.
    return AppComponent.instance.getService("AccountService") != null
}

/**
 * Whether the signed-in web account belongs to the United States (its token says so).
 */
fun isInUsRegion(): Boolean =
    (AppComponent.instance.getService("AccountService") as? AccountService)?.accountType?.isUsAccount() == true

fun needsInitialSiteSelection(): Boolean {
    // Needs a registered account service, the domestic helper mode, and no site chosen yet.
    return isAccountServiceActive() && Constants.HELPER.isDomestic() &&
        AppConfig.getSelectedSite().isNullOrEmpty()
}

private suspend fun calculateHashInternal(
    stream: InputStream,
    block: (BufferedInputStream) -> Unit
): String? = withContext(Dispatchers.IO) {
    // A fresh digest is created for each call. Bytes update it as they pass through the
    // DigestInputStream, and the stream is closed before digest() is taken. Any failure is logged
    // and gives null.
    val digest = MessageDigest.getInstance("SHA-256")
    runCatching {
        DigestInputStream(stream, digest).use { digestStream ->
            block(BufferedInputStream(digestStream, 8192))
        }
        digest.digest().bytesToHex()
    }.onFailure { throwable ->
        Logger.e("calculateHash", null, throwable)
    }.getOrNull()
}

fun isOnePlusDevice(): Boolean {
    // The brand comparison is case-insensitive, so "oneplus" also matches.
    return "OnePlus".equals(Build.BRAND, ignoreCase = true)
}

fun Context.shareText(title: String?, text: String?, isH5: Boolean) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        val h5Content = if (isH5) "${title.orEmpty()} $text" else "$text ${
            title?.trim()?.let { if (it.startsWith("[")) title else null }
                ?: "[${title.orEmpty()}]"
        }"
        putExtra(Intent.EXTRA_TEXT, h5Content)
        type = "text/plain"
    }
    startActivity(
        Intent.createChooser(
            shareIntent,
            getString(R.string.nova_community_menu_share)
        )
    )
}

fun isUrlWhitelisted(uri: Uri?, hasLocalSettings: Boolean): Boolean {
    if (uri == null) {
        return false
    }

    // The remote whitelist is consulted only when the caller has no local settings.
    val localRegex = if (hasLocalSettings) {
        null
    } else {
        AppComponent.instance.globalPresenter.getGlobalSetting()?.urlWhitelist
    }

    // A null or empty remote list falls back to the site configuration's patterns.
    val regexList = localRegex.orEmpty().ifEmpty { Constants.getSiteConfig().urlPatterns }

    // Each pattern must match the whole URL string, not just part of it. A null pattern list gives
    // false.
    return regexList?.any { pattern ->
        pattern.matcher(uri.toString()).matches()
    } == true
}

fun Context.copyToClipboard(string: String, tips: String) {
    // The toast is shown even when the clipboard service is not available.
    val clipboard = getSystemService(ClipboardManager::class.java)
    val clipData = ClipData.newPlainText("", string)
    clipboard?.setPrimaryClip(clipData)
    showDeduplicatedToast(tips)
}

/**
 * As [copyToClipboard], and logs the analytics event [event].
 */
fun Context.copyToClipboard(string: String, tips: String, event: String) {
    // The event is logged before the copy.
    Analytics.logEvent(event)
    copyToClipboard(string, tips)
}

private fun isBottomSheetShowing(): Boolean {
    // False when no sheet was stored, the dialog has been collected, or it is no longer showing.
    return currentBottomSheet?.get()?.isShowing == true
}

fun createKeyValueStore(
    name: String,
    persistent: Boolean
): KeyValueStore {
    // persistent picks PersistentKeyValueStore; otherwise a plain KeyValueStore is created with
    // the same name.
    return if (persistent) {
        PersistentKeyValueStore(name)
    } else {
        KeyValueStore(name)
    }
}

fun isAccountSessionValid(): Boolean {
    // False when no AccountService is registered.
    return AppComponent.instance.getService("AccountService")?.isLoggedIn() ?: false
}

/**
 * start must be a System.currentTimeMillis value. The dialog stays up until totalDelay has passed
 * since then: with start 100 ms ago and the 300 ms default, it waits 200 ms and dismisses only if
 * still showing. Past the delay, it dismisses at once.
 */
fun Dialog.dismissAfter(start: Long, totalDelay: Long = 300) {
    val elapsed = System.currentTimeMillis() - start
    if (elapsed < totalDelay) {
        AppComponent.instance.appScope.launch {
            delay(totalDelay - elapsed)
            if (this@dismissAfter.isShowing) {
                dismiss()
            }
        }
    } else {
        dismiss()
    }
}

fun killApp(context: Activity?) {
    try {
        // With an activity, the task is moved to the back and the main route is opened before the
        // process is killed. exitProcess follows in case the kill does not stop execution right
        // away. Any exception is logged.
        context?.apply {
            moveTaskToBack(true)
            ActivityRouter.navigate(
                RouteBuilder.build("main/activity"),
                this
            )
        }
        Process.killProcess(Process.myPid())
        exitProcess(0)
    } catch (ex: Exception) {
        Logger.e("", "Kill app process error.", ex)
    }
}
