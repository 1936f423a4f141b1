package com.dalreren.perftest

/**
 * [LanguageListViewModel] under the name the language list page uses.
 */
typealias LanguageViewModel = LanguageListViewModel
