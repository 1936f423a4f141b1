/*
 * Specializes a rich-text publish screen for articles: initExtendParams builds a
 * RichEditorToolbarController over the view model's two rich editors, binds it to the bottom
 * floating toolbar, and routes the toolbar's soft-input and panel-state callbacks back to the view
 * model. The feature menu and the hidden-content toggle share viewModel.hiddenItem, whose observer
 * refreshes the feature adapter's hidden state. The paused flag is maintained by onPause and
 * onResume and is read by collapseToolBar. initExtendParams must run before any method that reads
 * floatToolPanel, because reading a lateinit field before assignment throws.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.Permission
import com.oplus.community.common.ui.helper.PickMediasSource
import com.oplus.community.resources.R
import com.oplus.community.sticker.ui.widget.StickerPanelView
import com.oplus.richtext.editor.view.ArticleRichToolBar

class ArticlePublishFragment : BaseRichPublishFragment<ArticlePublishViewModel>() {
    /**
     * True from just before super.onPause until just after super.onResume, so it covers the whole
     * paused window; collapseToolBar passes it to the toolbar.
     */
    private var paused = false
    private lateinit var floatToolPanel: ArticleRichToolBar
    private lateinit var articleRicheEditorManager: RichEditorToolbarController

    /**
     * The owner producer returns this fragment, so the view model is scoped to the fragment, not
     * to its activity, and is created on first access of viewModel.
     */
    private val viewModelLazy: Lazy<ArticlePublishViewModel> = this.viewModels(
        { this }
    )

    override val viewModel: ArticlePublishViewModel
        get() = viewModelLazy.value

    override fun getPostTitle(): Int
        = R.string.nova_community_label_publisher_article


    /**
     * The view model's panel state is written by the toolbar through
     * getRichTextPanelDisplayStateCallBack, set in initExtendParams.
     */
    public override fun isShowRichTextPanel(): Boolean {
        return this.viewModel.isRichTextPanelShowing()
    }

    override fun hasDisplayRichToolBar(): Boolean {
        return true
    }

    public override fun initExtendParams(binding: ArticleRichBaseBinding) {
        initFeatureMoreParams(binding)
        //initial article panel
        this.articleRicheEditorManager = RichEditorToolbarController(
            viewModel.richEditor(true),
            viewModel.richEditor(false)
        )
        floatToolPanel = binding.bottomPanel.richToolBar
        // The multi-window flag is true only when an activity is available and is in multi-window
        // mode; with no activity it falls back to false.
        articleRicheEditorManager.bindToolBar(getAvailableActivity()?.isInMultiWindowMode == true, floatToolPanel,
            this
        )
        floatToolPanel.run {
            triggerShowSoftInput = {
                viewModel.focusHelper().showSoftInput(binding.rvList)
            }
            hasDisplaySoftInput = {
                commonPostHelper.isSoftInputShown()
            }
            // The state reported here is what isShowRichTextPanel and shouldSkipSoftInputShow
            // later read back.
            getRichTextPanelDisplayStateCallBack = {
                viewModel.updateRichTextPanelState(it)
            }
        }
        // The controller is handed over as a lambda, so the helper reads it at call time; the
        // second lambda closes the rich-text panel.
        viewModel.richEditorHelper().bindToolBarCallbacks({ articleRicheEditorManager }, { floatToolPanel.hideRichTextPanel() })
    }

    /**
     * Returns an empty list when no activity is available; otherwise item 1 (cover) is always
     * present, and items 2 and 3 depend on the checks below. Example: an activity with the
     * permission missing outside the domestic environment yields only item 1.
     */
    public override fun generateFeatureList(): List<FeatureItem> {
        return arrayListOf<FeatureItem>().apply {
            getAvailableActivity()?.let {
                add(
                    FeatureItem(
                        1,
                        it.getString(R.string.nova_community_feature_select_cover),
                        R.drawable.ic_menu_select_cover
                    )
                )
                // The hidden-content item carries two icons, one for each hidden state that
                // updateFeatureExtendAdapter toggles.
                if (Permission.of(0).has(4194304L)) {
                    add(
                        FeatureItem(
                            2,
                            it.getString(R.string.nova_community_feature_hidden_text),
                            R.drawable.ic_menu_hidden_content,
                            R.drawable.ic_menu_un_hidden_content
                        )
                    )
                }
                if (NetworkEnvironment.HELPER.isDomesticEnvironment()) {
                    add(
                        FeatureItem(
                            3,
                            it.getString(R.string.nova_community_feature_settings_text),
                            R.drawable.ic_menu_settings
                        )
                    )
                }
            }
        }
    }

    public override fun initObserver(binding: ArticleRichBaseBinding) {
        super.initObserver(binding)
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; each new value
        // flips the adapter's hidden state.
        viewModel.hiddenItem.observe(viewLifecycleOwner) {
            updateFeatureExtendAdapter(it)
        }
    }

    /**
     * Calls initActionsIntercept as a side effect on every check, then returns true when the
     * rich-text panel is not showing.
     */
    private fun shouldSkipSoftInputShow(eq: ArticleRichBaseBinding): Boolean {
        initActionsIntercept(eq, hideSoftInput = false)
        return !viewModel.isRichTextPanelShowing()
    }

    /**
     * Resets the toolbar's panel display state to not showing, whatever value is passed in.
     */
    private fun collapseFloatPanelDisplay(state: Boolean) {
        floatToolPanel.setCurrentRichTextPanelDisplayState(false)
    }

    /**
     * The callback resets the list's bottom margin to 0 once the toolbar collapses.
     */
    public override fun collapseToolBar(binding: ArticleRichBaseBinding) {
        floatToolPanel.collapse(
            paused,
            {
                applySpecialBottomMargin(binding)
            }
        )

    }

    private fun applySpecialBottomMargin(eq: ArticleRichBaseBinding) {
        modifyRecycleViewMarginBottomForSpecial(
            eq,
            0
        )
    }

    /**
     * Acts as a toggle and returns the state from before the call. Example: with no hidden item, a
     * snapshot of title, body, topics and focus is stored, the list scrolls to the focused item,
     * and false is returned; on the next call the item is hidden or unhidden at its adapter
     * position, cleared, and true is returned.
     */
    public override fun hiddenOrUnhiddenContent(): Boolean {
        // Read once, so the return value reflects this value even after setHiddenItem changes it.
        val hiddenItem = this.viewModel.hiddenItem.getValue()
        if (hiddenItem == null) {
            viewModel.setHiddenItem(
                ArticleSnapshotBuilder.build(
                    viewModel.articleTitle,
                    viewModel.articleBody,
                    viewModel.selectedTopicList(),
                    viewModel.focusHelper()
                )
            )
            mBinding?.let {
                scrollToFocusItemForRecycleView(it, true)
            }
        } else {
            mBinding?.let { binding ->
                this.currentThreadAdapter?.let {
                    viewModel.hiddenContentHelper().hiddenOrUnhidden(
                        it.getItemPosition(hiddenItem),
                        it,
                        binding.rvList
                    )
                }
                // The clear runs even without an adapter, but only when the binding exists.
                viewModel.setHiddenItem(null)
            }
        }
        return hiddenItem != null
    }

    public override fun hideFontFloatToolPanel() {
        // Hides the panel only when it is showing.
        if (isShowRichTextPanel()) {
            floatToolPanel.hideRichTextPanel()
        }
    }

    public override fun getStickerPanelView(binding: ArticleRichBaseBinding): StickerPanelView {
        return binding.bottomPanel.stickerPanelView
    }

    override fun getFeatureExtendsRV(binding: ArticleRichBaseBinding): RecyclerView {
        return binding.bottomPanel.rvFeature
    }

    public override fun getToolTipsAnchor(binding: ArticleRichBaseBinding): View {
        return binding.bottomPanel.richToolBar.menuInsertMoreBtn
    }

    private fun getSelectedTopics() = this.viewModel.selectedTopicList()

    /**
     * The lambdas read topics, panel state and the intercept result at call time, not when the
     * handler is built.
     */
    public override fun initSoftInputFocusHandler(binding: ArticleRichBaseBinding): SoftInputCallback {
        return createArticleTitleFocusListener(
            viewModel.focusHelper(),
            {
                getSelectedTopics()
            },
            {
                collapseFloatPanelDisplay(it)
            },
            {
                shouldSkipSoftInputShow(binding)
            }
        )
    }

    public override fun getFloatPanelView(binding: ArticleRichBaseBinding): ViewGroup {
        return binding.bottomPanel.richToolBar
    }

    public override fun getBtnSwitchSticker(binding: ArticleRichBaseBinding): ImageView {
        // Ignores the binding and reads the lateinit toolbar, so it needs initExtendParams to have
        // run first.
        return floatToolPanel.menuInsertStickerBtn
    }

    public override fun getFloatPanelDefaultBottomMargin(): Int {
        return 0
    }

    public override fun showPickMediasDialogForAlbumApp(context: Context) {
        // Both menu factory calls pass the current result of hasCanAddVideos(); the inner call
        // also passes false.
        insertMediaHelper.showPickMediasDialog(
            PickMediasSource.BottomMenu,
            MenuResultFactory.create(
                MenuResultFactory.create(hasCanAddVideos(), false),
                hasCanAddVideos()
            ),
            handlePickMedias = handlePickMediasCallback,
            handleCaptureImage = handleCaptureImageCallback
        )
    }

    private fun updateFeatureExtendAdapter(it: ArticleItem?) {
        featureExtendAdapter?.run {
            // An item is hidden exactly while hiddenItem holds a non-null snapshot.
            this.updateHiddenState(it != null)
        }
    }

    override fun setTopicExtendParams(binding: ArticleRichBaseBinding) {
        // Reads floatToolPanel, so it must run after initExtendParams.
        this.publisherTopicHelper =
            TopicPanelController(
                viewLifecycleOwner,
                viewModel,
                topicSelectAdapter
            ) {
                // Runs whenever the topic controller reports a change to the special flag, passing
                // that flag through.
                onTopicSpecialFlagChanged(binding, it)
            }
        floatToolPanel.topicListRv.adapter = this.topicSelectAdapter
    }

    private fun onTopicSpecialFlagChanged(eq: ArticleRichBaseBinding, add: Boolean) {
        this.handleDeleteTopicSpecialFlag(
            eq,
            add
        )

        // Publish state is refreshed after the flag is handled, so it reflects the updated topics;
        // it is skipped if there is no binding.
        mBinding?.let {
            this.commonPostHelper.refreshPublishState(it)
        }
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }
}
