/*
 * Reads the article id, list position, standalone flag, reviewing-tips flag and an optional
 * parceled CircleArticle from the intent, and exposes them to the base class through fragmentClass
 * and bundle. A preview article is shown in ArticlePreviewFragment; anything else goes to
 * ArticleFragment.
 */
package com.oplus.community.circle

import android.os.Build
import android.os.Bundle
import com.dalreren.perftest.ArticleFragment
import com.dalreren.perftest.ArticlePreviewFragment
import com.dalreren.perftest.DecorViewHelper
import com.oplus.community.model.entity.CircleArticle
import dagger.hilt.android.AndroidEntryPoint

/**
 * 社区文章详情页面
 */
@AndroidEntryPoint
class ArticleActivity : ArticleActivityHiltBase<ArticleFragment>() {

    private var article: CircleArticle? = null

    private var articleId = -1L

    private var position = 0

    private var showReviewingTips = false

    override val containerId: Int
        get() = R.id.container

    override fun getLayoutId(): Int = R.layout.circle_article_activity

    /**
     * Depends on article, so it only picks the preview fragment once beforeInitView has read the
     * extra.
     */
    override val fragmentClass: Class<out ArticleFragment>
        get() = article?.takeIf { it.isPreviewArticle }
            ?.let { ArticlePreviewFragment::class.java }
            ?: ArticleFragment::class.java

    override fun hasDisplayGlobalNotices(): Boolean = true

    override fun beforeInitView() {
        articleId = intent.getLongExtra("articleId", -1L)
        position = intent.getIntExtra("position", 0)
        isStandalone = intent.getBooleanExtra("key_standalone", false)
        showReviewingTips = intent.getBooleanExtra("showReviewingTips", false)
        // From API 33 the class-typed getParcelableExtra is used; older versions fall back to the
        // deprecated untyped call.
        article = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_circle_article", CircleArticle::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<CircleArticle>("key_circle_article")
        }
        // The superclass runs only after all fields are filled from the intent.
        super.beforeInitView()
    }

    override val bundle: Bundle?
        get() {
            return Bundle().apply {
                // Id, position and tips flag are forwarded only when a real id arrived; an intent
                // carrying just an article yields a bundle holding only key_circle_article.
                if (articleId != -1L) {
                    putLong("key_article_id", articleId)
                    putInt("key_circle_request_position", position)
                    putBoolean("key_thread_show_reviewing_tips", showReviewingTips)
                }
                article?.let { putParcelable("key_circle_article", it) }
            }
        }

    override fun onDestroy() {
        // The decor view is released before the superclass tears the activity down.
        DecorViewHelper.release(window.decorView)
        super.onDestroy()
    }
}
