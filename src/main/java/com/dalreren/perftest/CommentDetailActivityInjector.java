package com.dalreren.perftest;

import com.oplus.community.circle.CommentDetailActivity;

/**
 * The entry point the Hilt base of CommentDetailActivity casts its component to for injecting it.
 */
public interface CommentDetailActivityInjector {
    void injectCommentDetailActivity(CommentDetailActivity commentDetailActivity);
}
