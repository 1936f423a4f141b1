package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/** The image a shared thread shows: its cover, else its first picture. */
fun threadShareImage(article: CircleArticle): String? = article.findCoverAttachment()?.url

/** The plain text of a thread's HTML [content] (empty without content). */
fun htmlToText(content: String?): String = HtmlUtils.fromHtml(content.orEmpty()).toString()

/**
 * Shows a dialog titled [titleRes] holding [customView], whose [positiveTextRes] button runs
 * [onPositiveClick] and whose [negativeTextRes] button (if any) closes it; returns the dialog.
 */
fun android.content.Context.showAlertDialog(
    titleRes: Int?,
    customView: android.view.View? = null,
    positiveTextRes: Int = android.R.string.ok,
    negativeTextRes: Int? = null,
    onPositiveClick: (() -> Unit)? = null
): androidx.appcompat.app.AlertDialog = com.coui.appcompat.dialog.COUIAlertDialogBuilder(this).apply {
    titleRes?.let { setTitle(it) }
    customView?.let { setView(it) }
    setPositiveButton(positiveTextRes) { _, _ -> onPositiveClick?.invoke() }
    negativeTextRes?.let { setNegativeButton(it, null) }
}.show()
