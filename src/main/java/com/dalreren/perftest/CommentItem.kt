/*
 * Base for comment list items: wraps a CommentDTO and makes each subclass declare its view type.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.CommentDTO

abstract class CommentItem(val comment: CommentDTO) {
    abstract val viewType: Int
}
