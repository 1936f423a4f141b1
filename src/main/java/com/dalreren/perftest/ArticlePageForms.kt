package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/** The image a shared thread shows: its cover, else its first picture. */
fun threadShareImage(article: CircleArticle): String? = article.findCoverAttachment()?.url

/** The plain text of a thread's HTML [content] (empty without content). */
fun htmlToText(content: String?): String = HtmlUtils.fromHtml(content.orEmpty()).toString()
