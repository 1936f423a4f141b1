/*
 * Turns link parameters into a screen route. A thread id is required, read from "threadId" or else
 * "id"; if it is missing or does not parse, the result is null. A parsable "parentCid" selects the
 * comment page, and otherwise the article page is used.
 */
package com.dalreren.perftest

import android.content.Context

object CircleRouteFactory : RouteFactory {
    override fun createRoute(context: Context, params: Map<String, String>): ActivityRouter? {
        val threadIdStr = params["threadId"] ?: params["id"] ?: return null
        val parentCommentIdStr = params["parentCid"]
        val secondCommentIdStr = params["replyCid"]
        val standaloneStr = params["standalone"]

        val threadId = StringUtils.parseLong(threadIdStr) ?: return null
        val parentCommentId = parentCommentIdStr?.let { StringUtils.parseLong(it) }
        val secondCommentId = secondCommentIdStr?.let { StringUtils.parseLong(it) }
        // A missing or unparsable "standalone" becomes -1, so key_standalone is true only for
        // values above zero: "1" gives true, "0" gives false.
        val standalone = standaloneStr?.let { StringUtils.parseLong(it) } ?: -1L
        return if (parentCommentId != null) {
            RouteBuilder.route("circle/comment")
                .with("key_comment_id", parentCommentId)
                .with("key_article_id", threadId)
                .with("key_from_outside", true) // 从外部进入
                .apply {
                    // The reply id is attached only when "replyCid" parses; an unparsable value is
                    // dropped without failing the route.
                    if (secondCommentId != null) {
                        with(
                            "key_reply_id",
                            secondCommentId
                        )
                    }
                }
        } else {
            RouteBuilder.route("circle/article")
                .with("articleId", threadId)
                .with("type", 0)
                .with("key_standalone", standalone > 0L)
        }
    }

}
