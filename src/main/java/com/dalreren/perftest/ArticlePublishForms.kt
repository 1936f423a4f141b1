package com.dalreren.perftest

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.richtext.editor.view.ArticleRichEditText
import com.oplus.richtext.editor.view.ArticleRichRecyclerView
import com.oplus.richtext.editor.view.ArticleRichToolBar

/** The article editor's forms of the publisher's classes. */

/** The editor's focus callback under the article editor's name. */
typealias SoftInputCallback = SoftInputFocusHandler

/** The article editor's focus callback: [ArticleFocusController] on the rows' focus helper. */
fun createArticleTitleFocusListener(
    focusHelper: PublisherFocusInfoHelper,
    callItemList: () -> List<ArticleCallItem>?,
    modifyFontBtnSelectState: (Boolean) -> Unit,
    allowShowSoftInput: () -> Boolean,
): SoftInputCallback = ArticleFocusController(focusHelper, callItemList, modifyFontBtnSelectState, allowShowSoftInput)

/** A feature whose icon changes while it is on ([activeIconRes]); the list shows [BottomFeatureItem]. */
fun FeatureItem(id: Int, title: String, iconRes: Int, activeIconRes: Int): BottomFeatureItem =
    BottomFeatureItem(id, title, iconRes).also { FeatureExtendAdapter.activeIcons[id] = activeIconRes }

/** Closes the style panel if it is open. */
fun ArticleRichToolBar.hideRichTextPanel() {
    if (isRichTextPanelShown()) toggleRichTextPanel()
}

fun ArticleRichToolBar.collapse(isCollapseManual: Boolean, modifyBottomMargin: (() -> Unit)?) =
    collapseToolBar(isCollapseManual, modifyBottomMargin)

fun RichEditorToolbarController.bindToolBar(isInMultiWindowMode: Boolean, richToolbar: ArticleRichToolBar?, listener: EditorInsertActions?) =
    bind(isInMultiWindowMode, richToolbar, listener)

fun PublisherFormController.bindToolBarCallbacks(
    articleRichEditorManagerProvider: (() -> RichEditorToolbarController)?,
    hideRichTextPanelCallback: (() -> Unit)?,
) = bindEditorCallbacks(articleRichEditorManagerProvider, hideRichTextPanelCallback)

/** Shows the soft input on the focused row's text. */
fun PublisherFocusInfoHelper.showSoftInput(list: ArticleRichRecyclerView) {
    val row = list.layoutManager?.findViewByPosition(getFocusInfo().position) ?: return
    fun find(view: android.view.View): ArticleRichEditText? = view as? ArticleRichEditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    find(row)?.showSoftInput()
}

fun ThreadContentAdapter.getItemPosition(item: ArticleItem): Int = indexOfItem(item)

/**
 * The hidden-part mark the article editor is about to place or take out: the one the rows hold,
 * or a new one when the article has a body to hide.
 */
object ArticleSnapshotBuilder {
    fun build(
        title: CharSequence?,
        body: List<TextItem>,
        items: List<ArticleCallItem>,
        focusHelper: PublisherFocusInfoHelper,
    ): ArticleItem? {
        items.firstOrNull { it.content is EmptyTextItem }?.let { return it }
        if (body.none { !it.text.isNullOrBlank() } || focusHelper.getFocusInfo().position < 0) return null
        return ArticleItemFactory.newArticleItem(EmptyTextItem())
    }
}

/** Puts the hidden-part mark into the rows at the caret, or takes the one at a position out. */
class HiddenContentHelper(
    private val threadType: Int,
    private val contentHints: String,
    private val items: MutableList<ArticleItem>,
    private val focusHelper: PublisherFocusInfoHelper,
) {
    fun hiddenOrUnhidden(position: Int, adapter: ThreadContentAdapter, list: ArticleRichRecyclerView) {
        if (position >= 0) {
            items.removeAt(position)
        } else {
            PublisherItemsInsertUtils.insertEmptyTextItem(threadType, contentHints, items, focusHelper)
        }
        adapter.notifyDataSetChanged()
        focusHelper.getFocusInfo().position.takeIf { it >= 0 }?.let { list.scrollToPosition(it) }
    }
}

/** The feature list the editor's "more" opens: a row per feature, tapped to run it. */
class FeatureExtendAdapter(
    private val features: List<BottomFeatureItem>,
    private val onClick: (BottomFeatureItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var hidden = false

    /** The hidden-part feature shows its "on" icon while a hidden part is set. */
    fun updateHiddenState(hidden: Boolean) {
        this.hidden = hidden
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = 16
            setPadding(32, 24, 32, 24)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = features[position]
        val icon = if (hidden) activeIcons[item.id] ?: item.iconRes else item.iconRes
        (holder.itemView as TextView).apply {
            text = item.title
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            setOnClickListener { onClick(item) }
        }
    }

    override fun getItemCount(): Int = features.size

    companion object {
        /** A feature's "on" icon by its id. */
        val activeIcons = mutableMapOf<Int, Int>()
    }
}
