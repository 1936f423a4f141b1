package com.dalreren.perftest

/**
 * [ArticleListBinding] under the name the saved-threads page uses: both are layout_article_list.
 */
typealias FragmentUserArticleListBinding = ArticleListBinding
