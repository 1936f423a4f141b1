/*
 * Shows the topic list screen: a collapsing header with a cover image above a tab layout and pager
 * with one page per category, filled when the view model's cover-and-categories result succeeds.
 * The layout hands the loaded cover bitmap to this class through a data-binding callback. Palette
 * analysis on a background coroutine then sets statusBarLight and topContentLight, and the toolbar
 * and title colours are applied on the main thread. Collapse changes of the header update the
 * collapsed flag, the title and the toolbar colours. Window insets are captured by a listener and
 * used to split the cover into a status-bar region and a header region.
 */
package com.oplus.community.topic.ui

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.dalreren.perftest.ActivityTopicListBinding
import com.dalreren.perftest.BR
import com.dalreren.perftest.DataBindingConfig
import com.dalreren.perftest.GlobalNoticeController
import com.dalreren.perftest.Result
import com.dalreren.perftest.ToolbarStyler
import com.dalreren.perftest.TopicCategoryPagerAdapter
import com.dalreren.perftest.TopicListViewModel
import com.dalreren.perftest.adaptWindowInsets
import com.dalreren.perftest.applyTint
import com.dalreren.perftest.setLightStatusBar
import com.dalreren.perftest.setOnDebouncedClickListener
import com.dalreren.perftest.setupToolbar
import com.oplus.community.bus.LiveDataBus
import androidx.palette.graphics.Palette
import com.oplus.community.resources.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 话题列表页面
 *
 */

@AndroidEntryPoint
class TopicListActivity : TopicListActivityHiltBase() {
    private lateinit var binding: ActivityTopicListBinding
    private lateinit var mTopicCategoryPagerAdapter: TopicCategoryPagerAdapter
    private var windowInsets: WindowInsetsCompat? = null
    private var statusBarLight = false
    private var collapsed = false
    private val viewModel by viewModels<TopicListViewModel>()
    private var topContentLight = true
    private val colorHelper = GlobalNoticeController()
    /**
     * Passed to the layout in getDataBindingConfig; each cover bitmap it receives starts a new
     * round of palette-based colour selection.
     */
    private val coverBitmapCallback: (Bitmap) -> Unit = { bitmap ->
        setStatusBarAndTopContentColorAccordingToCoverImage(bitmap)
    }

    private fun setStatusBarAndTopContentColorAccordingToCoverImage(bitmap: Bitmap) {
        // 使用调色板获取状态栏颜色和标题的颜色。
        lifecycleScope.launch(Dispatchers.Default) {
            // This is zero until the insets listener has run, which sends the work down the
            // whole-image branch.
            val topInset = getTopInset()
            // The bitmap is split only when it is taller than the status bar: with topInset 80 on
            // a 600-pixel-high bitmap, rows 0–80 decide the status bar and rows 80–600 decide the
            // header content.
            if (topInset != 0 && bitmap.height > topInset) {
                // 获取状态栏位置的调色板
                Palette.from(bitmap).clearFilters().setRegion(0, 0, bitmap.width, topInset).generate().also { palette ->
                    updateStatusBarFromPalette(palette)
                    // 获取标题位置的调色板
                }
                Palette.from(bitmap).clearFilters().setRegion(0, topInset, bitmap.width, bitmap.height).generate()
                    .also { palette ->
                        updateTopContentFromPalette(palette)
                    }
            } else {
                Palette.from(bitmap).clearFilters().generate().also { palette ->
                    updateStatusBarFromPalette(palette)
                    updateTopContentFromPalette(palette)
                }
            }
            // The palette work runs on Dispatchers.Default, so the view updates are switched back
            // to the main thread.
            withContext(Dispatchers.Main) {
                // 更新 Toolbar 的颜色。
                updateToolbarColors()
                updateTitleColors()
            }
        }
    }

    /**
     * 根据 AppBar 的折叠状态更新 Toolbar 标题
     */
    private fun updateToolbarTitle(isAppBarCollapsed: Boolean) {
        val titleRes = if (isAppBarCollapsed) {
            // AppBar 折叠时显示话题列表标题
            R.string.nova_community_topics_list_title
        } else {
            // AppBar 展开时
            R.string.nova_community_spacing
        }
        binding.header.toolbar.setTitle(titleRes)
        setTitle(titleRes)
    }

    private fun updateTopContentFromPalette(palette: Palette) {
        val color = palette.getDominantColor(Color.BLACK)
        val grey = ToolbarStyler.luminance(color)
        // A dominant colour with luminance under 0.75 counts as a dark background, so the flag is
        // true and the title is drawn white. When there is no dominant swatch, black is used,
        // which sets the flag.
        topContentLight = grey < 0.75f
    }

    private fun updateStatusBarFromPalette(palette: Palette) {
        val color = palette.getDominantColor(Color.BLACK)
        val grey = ToolbarStyler.luminance(color)
        // This uses the opposite threshold: a region with luminance 0.75 or more requests a light
        // status bar.
        statusBarLight = grey >= 0.75f
    }


    /**
     * code 根据背景颜色修改文字和图标颜色
     */
    private fun updateToolbarColors() {
        // When the header is collapsed, the palette result is ignored and the style follows night
        // mode: a light bar in day mode and not in night mode. This local value shadows the field.
        val statusBarLight = if (collapsed) {
            // 当处于标题折叠时，非深色模式下使用浅色状态栏
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        } else {
            this.statusBarLight
        }
        setLightStatusBar(this, statusBarLight)
        // A collapsed header uses the default icon colour. An expanded header uses the
        // dark-variant resource over a dark cover and Neutral_140 over a light one.
        val themeColorRes = if (collapsed) {
            com.support.toolbar.R.color.toolbar_menu_icon_color
        } else {
            if (topContentLight) {
                com.support.toolbar.R.color.toolbar_menu_icon_color_dark
            } else {
                R.color.Neutral_140
            }
        }
        val color = getColor(themeColorRes)
        ToolbarStyler.tintToolbar(binding.header.toolbar, color)
    }

    private fun updateTitleColors() {
        // Title and subtitle are switched as a pair from the same flag: white over dark covers and
        // black over light ones.
        if (topContentLight) {
            binding.header.title.applyTint(android.R.color.white)
            binding.header.title.setTextColor(getColorStateList(android.R.color.white))
            binding.header.title.invalidate()
            binding.header.subtitle.setTextColor(getColorStateList(R.color.coui_common_primary_dark_color))
        } else {
            binding.header.title.applyTint(android.R.color.black)
            binding.header.title.setTextColor(getColorStateList(android.R.color.black))
            binding.header.title.invalidate()
            binding.header.subtitle.setTextColor(getColorStateList(R.color.coui_common_primary_light_color))
        }
    }

    private fun getTopInset(): Int {
        return windowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.top
            ?: 0
    }

    private fun observeViewModel() {
        viewModel.topicCoverAndCategories.observe(this) {
            when (it) {
                is Result.Loading -> {
                    binding.loadingView.setState(2)
                }

                is Result.Success -> {
                    // The first element of the pair is the header config bound into the layout;
                    // the second is the category list that feeds the tabs.
                    binding.setConfig(it.data.first)
                    mTopicCategoryPagerAdapter.setCategories(it.data.second)
                    binding.loadingView.setState(4)
                }

                else -> {
                    binding.loadingView.setState(0)
                }
            }
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        binding = mBinding as ActivityTopicListBinding
        val toolbar = binding.header.toolbar
        setupToolbar(this, toolbar)
        // collapsed starts false, so the expanded-state title is shown until the header reports a
        // collapse.
        updateToolbarTitle(collapsed)
        /**
         * 监听 Toolbar 点击（滑动到顶部）
         */
        toolbar.setOnDebouncedClickListener {
            binding.appBarLayout.setExpanded(true, true)
            // 发送事件，通知各个单独的 Page 的可滚动内容滚动到顶部
            LiveDataBus.get("event_topic_click_to_top").post(Unit)
        }
        // Retry reissues the same request that afterInitView makes at the end of setup.
        binding.loadingView.setErrorRetry {
            viewModel.refreshCategories()
        }
        // The adapter must be assigned before observeViewModel runs, because a success result
        // calls setCategories on this lateinit field.
        mTopicCategoryPagerAdapter = TopicCategoryPagerAdapter(this)
        binding.viewPager.adapter = mTopicCategoryPagerAdapter
        COUITabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            tab.setText(mTopicCategoryPagerAdapter.getTabTitle(pos))
        }.attach()
        observeViewModel()
        // Keeps the latest insets for getTopInset and returns them unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            windowInsets = insets
            insets
        }
        // A collapse or expand recomputes only the title and the toolbar colours; the stored
        // palette flags stay as they were.
        binding.header.collapsingLayout.setOnCollapsedChangeListener { state ->
            collapsed = state
            updateToolbarTitle(state)
            updateToolbarColors()
        }
        colorHelper.bind(binding.noticeView, this, checkScrolled = { GlobalNoticeController.PageState.UnHomePageState })
        adaptWindowInsets(binding.root)
        // Starts the initial load; its results drive the loading view and pager through the
        // observer registered above.
        viewModel.refreshCategories()
    }

    override fun getLayoutId(): Int = com.oplus.community.topic.R.layout.activity_topic_list

    override fun getDataBindingConfig(): DataBindingConfig {
        return super.getDataBindingConfig().apply {
            addBindingParam(BR.coverBitmapCallback, coverBitmapCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the notice controller that was bound in afterInitView.
        colorHelper.release()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves the same as the back action.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private companion object
}
