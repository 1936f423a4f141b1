package com.dalreren.perftest

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

/*
 * The forms in which the comment panel (CommentPanelFragment) names the app's helpers.
 */

/** The global settings, as the comment panel names [getGlobalSetting]. */
fun getGlobalSettingInfo(): GlobalSetting? = getGlobalSetting()

/**
 * The characters the settings reserve in a comment beside the typed text; the settings name none,
 * so nothing is added to the count.
 */
@Suppress("UNUSED_PARAMETER")
fun getFixedLength(setting: GlobalSetting): Int = 0

/**
 * The length of [text] as the comment limits count it: without its leading and trailing blanks
 * when [trimBlank], and with each character (an emoji too) counted once when [byCodePoint].
 */
fun countContentLength(text: CharSequence, trimBlank: Boolean, byCodePoint: Boolean): Int {
    val counted = if (trimBlank) text.trim() else text
    return if (byCodePoint) Character.codePointCount(counted, 0, counted.length) else counted.length
}

/** What the input holds, kept apart from the input so later typing does not change it. */
@Suppress("UNUSED_PARAMETER")
fun Editable.toRichContent(context: Context): CharSequence = SpannedString(this)

/** The draft's content as an editable text for [editText]; none gives an empty text. */
@Suppress("UNUSED_PARAMETER")
fun CharSequence?.toEditableText(editText: EditText): Editable = SpannableStringBuilder(this ?: "")

/** Hides the soft keyboard of this view's window; [clearFocus] also takes the focus away. */
fun View.hideIME(clearFocus: Boolean) {
    if (clearFocus) clearFocus()
    KeyboardUtils.hideSoftInput(this)
}

/** Inserted links show in the app's link colour. */
fun EditText.makeTextLinkShow() {
    setLinkTextColor(ContextCompat.getColor(context, R.color.color_primary))
}

/** A dialog shown over an input: the keyboard stays as it is and the window pans for it. */
@Suppress("UnusedReceiverParameter")
fun Context.showCOUIEditDialog(window: Window?) {
    window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
    )
}

/** The analytics parameters of the thread, as the comment panel names [buildAnalyticsParams]. */
fun CircleArticle?.toAnalyticsParams(): MutableList<Pair<String, Any?>> = buildAnalyticsParams()
