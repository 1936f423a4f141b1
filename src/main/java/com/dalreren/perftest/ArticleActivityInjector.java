package com.dalreren.perftest;

import com.oplus.community.circle.ArticleActivity;

/**
 * The entry point the Hilt base of ArticleActivity casts its component to for injecting it.
 */
public interface ArticleActivityInjector {
    void injectArticleActivity(ArticleActivity articleActivity);
}
