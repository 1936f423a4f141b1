/*
 * Manages selected topics. observeTopics feeds the view model's topic list into the adapter and
 * listens on two event-bus keys. attachFloatingLayout wires window-inset callbacks to a root view
 * and a floating view, and show opens a topic search panel or a limit toast. show sets
 * inputTopicFlag, which the observers later read for the delete callback and the analytics method
 * field, so their output reflects the most recent show call.
 */
package com.dalreren.perftest

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.resources.R

class TopicPanelController(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublishArticleViewModel,
    private val topicListAdapter: SelectedTopicAdapter,
    private var deleteTopicFlagCallback: ((Boolean) -> Unit)?
) {
    // 是否输入主题
    private var inputTopicFlag = false

    /**
     * Each call registers three new observers, so calling it twice runs every callback twice.
     */
    fun observeTopics() {
        // 观察话题list
        viewModel.topicItemsLiveData.observe(lifecycleOwner) { list ->
            topicListAdapter.submitList(list!!.diff(DiffUtilHelper.createTopicDiffCallBack()))
            // Passes the flag from the latest show call, or false if show has not run, on every
            // list change.
            deleteTopicFlagCallback?.invoke(inputTopicFlag)
        }

        LiveDataBus.getLiveData<Any>("event_topic_selected")
            .observe(lifecycleOwner) {
                // The bus is typed Any, so payloads other than TopicItem are ignored.
                if (it is TopicItem) {
                    viewModel.addTopicItem(it)
                }
            }

        LiveDataBus.getLiveData<Any>("event_topic_search_no_result")
            .observe(lifecycleOwner) { searchContent ->
                Analytics.logEvent(
                    "logEventPublisherTopicPopupImpression",
                    "screen_name" to searchContent,
                    "method" to if (inputTopicFlag) "Entry #" else "Click Add Topic",
                    "topic_status" to "Topic Not Exist"
                )
            }
    }

    companion object

    fun attachFloatingLayout(
        root: View,
        floatLayout: View,
        onAnimEnd: ((Int) -> Unit)?,
        onBottomMargin: (() -> Int)?,
        getSoftInputStateCallback: ((Boolean) -> Unit)?
    ) {
        // One object serves as both the animation callback and the insets listener on the root,
        // tracking system bars and the IME.
        val rootInsetsCallback = RootViewInsetsCallback(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        ViewCompat.setWindowInsetsAnimationCallback(root, rootInsetsCallback)
        ViewCompat.setOnApplyWindowInsetsListener(root, rootInsetsCallback)

        ViewCompat.setWindowInsetsAnimationCallback(
            floatLayout,
            TranslateInsetsCallback(
                floatLayout,
                WindowInsetsCompat.Type.systemBars(),
                WindowInsetsCompat.Type.ime(),
                1,
                object : AnimationListener {
                    override fun getDefaultOffset(): Int {
                        // Without a bottom-margin supplier, the default offset is 0.
                        return onBottomMargin?.invoke() ?: 0
                    }

                    override fun onOffsetChanged(value: Int) {
                        onAnimEnd?.invoke(value)
                    }

                    override fun onVisibilityChanged(show: Boolean) {
                        getSoftInputStateCallback?.invoke(show)
                    }
                },
                false
            )
        )
    }

    @SuppressLint("StringFormatInvalid")
    fun show(
        isInputTopicFlag: Boolean,
        fragmentManager: FragmentManager
    ) {
        // 记录是否输入主题，监听列表时更新 UI
        inputTopicFlag = isInputTopicFlag

        // A null list counts as 0 topics, so the panel opens before the first value arrives. For
        // example, 2 topics opens the panel and 3 shows the toast.
        val currentSize = viewModel.topicItemsLiveData.value?.size ?: 0
        // 最多可选 3 个话题
        if (currentSize < 3) {
            // Nullable cast: a null route result passes through as null, but a result of any other
            // type throws ClassCastException.
            val panelFragment =
                RouteBuilder.build("TopicSearchPanelFragment").navigation() as COUIPanelFragment?
            val channelPanel = BottomPanelDialog()
            channelPanel.setMainPanelFragment(panelFragment)

            val fragmentTransaction = fragmentManager.beginTransaction()
            channelPanel.show(
                fragmentTransaction,
                "TopicSearchPanelFragment"
            )
        } else {
            val tips = AppComponentHolder.getInstance().getString(R.string.nova_community_topic_max_tips)
            val context = AppComponentHolder.getInstance().getContext()
            context.showToast(tips)
        }
    }
}
