package com.dalreren.perftest

import android.content.Context
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle

/** Whether the thread is pinned in its circle ([CircleArticle.stick]). */
fun CircleArticle.isStick(): Boolean = stick

/** Whether a moderator hid the thread from its circle's lists ([CircleArticle.hideState]). */
fun CircleArticle.isHidden(): Boolean = hideState

/** The thread's circle under its JSON name. */
val CircleArticle.circleBasicInfo: CircleInfoDTO? get() = circle

/** The rows the article page shows above its circle card: the topic labels ([CircleArticleItemFactory]). */
val CircleArticle.headerItems get() = topicItems

/** The thread menu's name for [toLogParams]. */
fun CircleArticle?.eventParams(): MutableList<Pair<String, Any?>> = toLogParams()

/** The confirmations of the thread menu: [RecyclerViewUtils.showAlertDialog] by name. */
object DialogUtils {
    fun showConfirmDialog(context: Context, titleRes: Int, contentRes: Int? = null, okTextRes: Int, cancelTextRes: Int, okClick: () -> Unit) =
        RecyclerViewUtils.showAlertDialog(context, titleRes, contentRes, null, okTextRes, cancelTextRes, okClick)
}

/** The thread actions' form of [DialogUtils.showConfirmDialog]. */
fun Context.showConfirmDialog(title: Int, content: Int, okText: Int, cancelText: Int, onOk: () -> Unit) =
    DialogUtils.showConfirmDialog(this, title, content, okText, cancelText, onOk)

/** Asks to confirm [title] (a text already formatted), with the given button texts. */
fun Context.showTextConfirmDialog(title: String, okText: String, cancelText: String, onOk: () -> Unit) {
    com.coui.appcompat.dialog.COUIAlertDialogBuilder(this)
        .setTitle(title)
        .setPositiveButton(okText) { _, _ -> onOk() }
        .setNegativeButton(cancelText, null)
        .show()
}

/** The thread actions' form of [showResultError]. */
fun Result.Failure.showError() = showResultError()

/** The thread actions' name for [com.oplus.community.bus.LiveDataBus.with]. */
fun <T> com.oplus.community.bus.LiveDataBus.liveDataBusFor(key: String) = with<T>(key)

// The article page's results as the thread actions (CircleArticleActions) name them: getFollowResult is
// the best-pick toggle's result (browseResult), getCircleInfoResult the move to another circle's (followResult).
fun CircleArticleViewModel.getFollowResult() = browseResult
fun CircleArticleViewModel.getCircleInfoResult() = followResult

/** The article's first row, which carries the article (its author) for the thread menu. */
typealias ArticleHeaderItem = CircleArticleItemFactory.ArticleRow
