/*
 * Shows an article passed in the fragment arguments as a read-only preview with a post button.
 * initBinding reads the article first and renders it last, because rendering uses the field that
 * the argument step fills. Pressing post sets a value on the shared event_post_article live data
 * and closes the activity. The fragment keeps its own lazily built FragmentComponentManager for
 * Hilt and handles special errors the way the base fragment does.
 */
package com.dalreren.perftest

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.ui.fragment.CircleHiltBaseFragment
import com.oplus.community.common.net.error.SpecialErrorInfo
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class ArticlePreviewFragment : CircleHiltBaseFragment(), CommentActionHandler, GeneratedComponentManagerHolder {
    /**
     * Null until getDataForArguments runs, and it stays null when the argument is missing. In that
     * case nothing is rendered and isPaidArticle returns false.
     */
    private var article: CircleArticle? = null

    // The fragment's part of the graph, which CircleHiltBaseFragment injects through.
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // The article page's answers, not the comment actions' defaults.
    override fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?): Boolean = super<CircleHiltBaseFragment>.hasSpecialError(specialErrorInfo)

    override fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?) = super<CircleHiltBaseFragment>.onSpecialErrorAction(specialErrorInfo)

    /**
     * Comparing with true also makes a missing article count as not paid.
     */
    fun isPaidArticle(): Boolean = article?.isPreviewArticle == true

    override fun initBinding(binding: ArticleBinding) {
        setToolbarTitle(requireActivity().getString(R.string.nova_community_menu_publisher_article_preview))
        // Must run before loadArticleDetail, which reads the article this step sets.
        getDataForArguments()
        initShareHelpers(binding)
        setupRecyclerView(binding)
        setupPostPreviewButtons(binding)
        initAdapters(binding, isAddHeadline = false)
        loadArticleDetail(binding)

    }

    private fun setupPostPreviewButtons(binding: ArticleBinding) {
        binding.commentView.setChangeFabVisible(null)
        binding.commentView.isGone = true
        binding.fab.isGone = true
        binding.post.paint.isFakeBoldText = true
        binding.post.isVisible = true
        binding.post.isSelected = true
        binding.post.setOnClickListener {
            LiveDataBus.getLiveData("event_post_article").value = Unit
            requireActivity().finish()
        }
        // 发布预览状态下，关闭上拉下滑
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.loadingView.setState(4)
    }

    private fun getDataForArguments() {
        // API 33 and later use the typed getParcelable, and older versions fall back to the
        // deprecated untyped one. Either returns null if the arguments or the key are absent.
        article = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("key_circle_article", CircleArticle::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("key_circle_article")
        }
    }

    private fun loadArticleDetail(binding: ArticleBinding) {
        article?.let { circleArticle ->
            setArticleData(binding, circleArticle, this)
        }
        // Runs even when there is no article to render.
        mAdapterHelper.reset()
    }

    private fun setToolbarTitle(title: String) {
        (requireActivity() as? AppCompatActivity)?.apply {
            supportActionBar?.setTitle(title)
        }
    }

    companion object
}
