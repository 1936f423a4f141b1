package com.dalreren.perftest;

import com.oplus.community.search.SearchActivity;

/**
 * The entry point the Hilt base of SearchActivity casts its component to for injecting it.
 */
public interface SearchActivityInjector {
    void injectSearchActivity(SearchActivity searchActivity);
}
