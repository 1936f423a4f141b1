package com.dalreren.perftest;

/**
 * The entry point the Hilt base of ArticlePreviewFragment casts its component to for injecting it.
 */
public interface CircleFragmentComponent {
    void inject(ArticlePreviewFragment articlePreviewFragment);
}
