package com.dalreren.perftest

import android.os.Bundle
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.resources.R

/**
 * Helpers the screens share: toolbars, fragment containers, lists, length counters and
 * confirmation dialogs.
 */
object RecyclerViewUtils {

    /**
     * The like (or unlike, when [comment] is liked already) of [comment] under the thread
     * [articleId]; once the server accepted it, [onResult] finds the comment in its likeResult.
     */
    fun createCommentLike(
        comment: com.oplus.community.model.entity.CommentDTO,
        type: LikeType,
        articleId: Long,
        article: com.oplus.community.model.entity.CircleArticle?,
        onResult: (Boolean, CommentLikeDto) -> Unit
    ): CommentLikeDto = CommentLikeDto(articleId, if (type == LikeType.Comment) comment.id else null, !comment.isPraised, article?.circleId) { failed, dto ->
        if (!failed) dto.likeResult = true to comment
        onResult(failed, dto)
    }


    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, toolbarId: Int) =
        com.dalreren.perftest.setupToolbar(activity, toolbarId)

    /** Shows [fragment] in the container [containerId] of [activity]. */
    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment)
            .commit()
    }

    /** Shows a new [fragmentClass] with the arguments [args] in the container [containerId] of [activity]. */
    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, containerId: Int, fragmentClass: Class<out Fragment>, args: Bundle?) {
        activity.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragmentClass, args)
            .commit()
    }

    /** As [replaceFragment], done before returning. */
    @JvmStatic
    fun replaceFragmentNow(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment)
            .commitNow()
    }

    /** Gives [recyclerView] a vertical list layout when it has none. */
    @JvmStatic
    fun applyDefaults(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    /** Inflates the item layout [layoutResId] for a list [parent]. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutResId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)

    /**
     * Keeps [tips] showing "length/limit" for [input], in the warning colour once the text is
     * longer than [limit].
     */
    @JvmStatic
    fun bindTextLimit(input: EditText, tips: TextView, limit: Int) {
        fun update(length: Int) {
            tips.text = tips.context.getString(R.string.nova_community_rate_of_progress, length, limit)
            tips.setTextColor(
                tips.context.getColor(
                    if (length > limit) R.color.coui_common_warning_color else R.color.coui_common_hint_color
                )
            )
        }
        update(input.text?.length ?: 0)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) = update(s?.length ?: 0)
        })
    }

    /**
     * Asks for a confirmation: a dialog titled [titleRes] with the message [messageRes] (or
     * [message]), whose [okRes] button runs [onOk] and whose [cancelRes] button runs [onCancel].
     */
    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(
        context: Context,
        titleRes: Int,
        messageRes: Int?,
        message: CharSequence?,
        okRes: Int,
        cancelRes: Int,
        onOk: () -> Unit,
        onCancel: (() -> Unit)? = null,
    ) {
        COUIAlertDialogBuilder(context).apply {
            setTitle(titleRes)
            when {
                messageRes != null -> setMessage(messageRes)
                message != null -> setMessage(message)
            }
            setPositiveButton(okRes) { _, _ -> onOk() }
            setNegativeButton(cancelRes) { _, _ -> onCancel?.invoke() }
        }.show()
    }
}

/** The activity form of [RecyclerViewUtils.replaceFragment]. */
fun FragmentActivity.replaceFragment(containerId: Int, fragment: Fragment) =
    RecyclerViewUtils.replaceFragment(this, containerId, fragment)

/** The activity form of [RecyclerViewUtils.replaceFragment] with a fragment class and its arguments. */
fun FragmentActivity.replaceFragment(containerId: Int, fragmentClass: Class<out Fragment>, args: Bundle?) =
    RecyclerViewUtils.replaceFragment(this, containerId, fragmentClass, args)

/** Colours the navigation bar of the activity showing this view white, or black in the night theme. */
fun View?.applyNavigationBarColorWhiteOrBlack() {
    val activity = this?.context?.findActivity() ?: return
    val night = (activity.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
        android.content.res.Configuration.UI_MODE_NIGHT_YES
    activity.window.navigationBarColor = if (night) android.graphics.Color.BLACK else android.graphics.Color.WHITE
}

/** Adds [fragment] to the container [containerId] of this activity. */
fun FragmentActivity.addFragment(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .setReorderingAllowed(true)
        .add(containerId, fragment)
        .commit()
}

/**
 * [RecyclerViewUtils.bindTextLimit] on this input, also calling [onChanged] after each change.
 */
fun EditText.bindInputLimit(tips: TextView, limit: Int, onChanged: () -> Unit) {
    RecyclerViewUtils.bindTextLimit(this, tips, limit)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) = onChanged()
    })
}

/**
 * The form that takes the input as its argument: [EditText.filterEmojiInput] on [editText].
 */
fun filterEmojiInput(editText: EditText) = editText.filterEmojiInput()
