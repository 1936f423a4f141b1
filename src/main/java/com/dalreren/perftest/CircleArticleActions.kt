/*
 * Wires moderation actions on one circle article to a CircleArticleViewModel. bind stores the
 * activity, the view model and the thread callback, then registers observers. The public methods
 * confirm with a dialog and call the view model. The view model's LiveData results come back
 * through the observers, which toggle progress, show a toast and refresh the UI. Moving a thread
 * takes two steps: showCircleSelectPanel opens a picker panel, and a circle chosen there arrives
 * through the event bus, which closes the panel and asks for confirmation.
 */
package com.dalreren.perftest

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

class CircleArticleActions {

    /**
     * These fields stay null until bind runs and every use goes through a safe call, so methods
     * that rely on them do nothing before bind.
     */
    private var activity: Activity? = null
    private var circleArticleViewModel: CircleArticleViewModel? = null
    /**
     * Holds the panel from the latest showCircleSelectPanel call, so that a selection event or a
     * new panel request can dismiss it.
     */
    private var circleSelectPanel: BottomPanelDialog? = null
    private var viewLifecycleOwner: LifecycleOwner? = null

    /**
     * Invoked again on every action and every result, so dialogs and toasts follow the thread
     * state the caller returns at that moment rather than one captured at bind.
     */
    private var getThreadDetails: (() -> CircleArticle?)? = null

    /**
     * Makes the same view model call as removeBestPick, and its result reaches the observer in
     * observeBestPick.
     */
    private fun markBestPick(thread: CircleArticle) {
        circleArticleViewModel?.let {
            it.setFollowArticle(thread)
        }
    }

    private fun removeBestPick(thread: CircleArticle) {
        circleArticleViewModel?.let {
            it.setFollowArticle(thread)
        }
    }

    /**
     * Its result arrives through likeStateResult in observeThreadStatus.
     */
    private fun closeThread(thread: CircleArticle) {
        circleArticleViewModel?.let {
            it.setLikeArticle(thread)
        }
    }

    private fun observeBestPick(
        activity: Activity,
        viewModel: CircleArticleViewModel,
        viewLifecycleOwner: LifecycleOwner,
        setProgressIsVisible: ((Boolean) -> Unit)?,
        refreshUI: (() -> Unit)?,
    ) {
        // Progress is hidden on every emission and shown again only for Loading, so it stays
        // visible only while a request is in flight.
        viewModel.getFollowResult().observe(viewLifecycleOwner) {
            setProgressIsVisible?.invoke(false)
            when (it) {
                is Result.Success -> {
                    // The thread is read after success. If it now has the stamp flag the toast
                    // uses the remove message, and otherwise the mark message. With no callback or
                    // no thread the mark message is used.
                    val messageRes = getThreadDetails?.invoke()?.takeIf { it.hasStampFlag() }?.let {
                        R.string.nova_community_dialog_remove_best_pick_thread_tips
                    } ?: kotlin.run {
                        R.string.nova_community_dialog_mark_best_pick_thread_tips
                    }
                    activity.showToast(messageRes)
                    refreshUI?.invoke()
                }

                is Result.Failure -> {
                    it.showError()
                }

                is Result.Loading -> {
                    setProgressIsVisible?.invoke(true)
                }
                else -> {}
            }
        }
    }

    private fun observeThreadStatus(
        activity: Activity,
        viewModel: CircleArticleViewModel,
        viewLifecycleOwner: LifecycleOwner,
        setProgressIsVisible: ((Boolean) -> Unit)?,
        refreshUI: (() -> Unit)?,
    ) {
        viewModel.likeStateResult.observe(viewLifecycleOwner) {
            setProgressIsVisible?.invoke(false)
            when (it) {
                is Result.Success -> {
                    // A thread with isBuffHidden true picks the open message. Anything else,
                    // including no thread, picks the close message.
                    val messageRes = getThreadDetails?.invoke()?.takeIf { it.isBuffHidden }?.let {
                        R.string.nova_community_dialog_open_thread_tips
                    } ?: R.string.nova_community_dialog_close_thread_tips

                    activity.showToast(messageRes)
                    refreshUI?.invoke()
                }

                is Result.Failure -> {
                    it.showError()
                }

                is Result.Loading -> {
                    setProgressIsVisible?.invoke(true)
                }
                else -> {}
            }
        }
    }

    private fun observeCircleSelection(lifecycleOwner: LifecycleOwner) {
        // Any value posted under this key that is not a CircleInfoDTO is ignored.
        LiveDataBus.liveDataBusFor<Any>("event_circle_selected").observe(lifecycleOwner) {
            if (it is CircleInfoDTO) {
                // The picker panel closes before the confirmation dialog opens.
                circleSelectPanel?.dismiss()
                showMoveDialog(it)
            }
        }
    }

    private fun observeMoveThread(
        activity: Activity,
        viewModel: CircleArticleViewModel,
        viewLifecycleOwner: LifecycleOwner,
        setProgressIsVisible: ((Boolean) -> Unit)?,
        refreshUI: (() -> Unit)?,
    ) {
        viewModel.getCircleInfoResult().observe(viewLifecycleOwner) {
            setProgressIsVisible?.invoke(false)
            when (it) {
                is Result.Success -> {
                    activity.showToast(R.string.nova_community_dialog_move_thread_tips)
                    refreshUI?.invoke()
                }

                is Result.Failure -> {
                    it.showError()
                }

                is Result.Loading -> {
                    setProgressIsVisible?.invoke(true)
                }
                else -> {}
            }
        }
    }

    private fun showMoveDialog(circleInfo: CircleInfoDTO) {
        activity?.let {
            // A non-empty flair is joined to the circle name with a dash, e.g. name "Photos" and
            // flair "Tips" give "Photos-Tips". A null or empty flair leaves just the name.
            val circleName = circleInfo.selectFlairName?.let {
                if (it.isNotEmpty()) {
                    "${circleInfo.name}-${it}"
                } else {
                    circleInfo.name
                }
            } ?: circleInfo.name

            it.showTextConfirmDialog(
                it.getString(R.string.nova_community_dialog_move_thread_title, circleName),
                okText = it.getString(R.string.nova_community_dialog_move_thread_ok),
                cancelText = it.getString(R.string.nova_community_dialog_move_thread_cancel),
                onOk = {
                    moveThread(circleInfo)
                }
            )
        }
    }

    private fun moveThread(dto: CircleInfoDTO) {
        // If the callback or the thread is missing at confirmation time, nothing is sent.
        getThreadDetails?.invoke()?.let {
            circleArticleViewModel?.setArticleAndCircle(it, dto)
        }
    }

    fun showBestPickDialog() {
        // When LoginNavigator.status() returns true the action stops here, before any dialog.
        if (LoginNavigator.status()) return

        val thread = getThreadDetails?.invoke() ?: return
        // The dialog follows the current stamp flag: when it is set the dialog offers removal, and
        // when it is unset it offers marking.
        if (thread.hasStampFlag()) {
            activity?.showConfirmDialog(
                title = R.string.nova_community_dialog_remove_best_pick_thread_title,
                content = R.string.nova_community_dialog_remove_best_pick_thread_content,
                okText = R.string.nova_community_dialog_remove_best_pick_thread_ok,
                cancelText = R.string.nova_community_dialog_remove_best_pick_thread_cancel,
                onOk = {
                    removeBestPick(thread)
                }
            )
        } else {
            activity?.showConfirmDialog(
                title = R.string.nova_community_dialog_mark_best_pick_thread_title,
                content = R.string.nova_community_dialog_mark_best_pick_thread_content,
                okText = R.string.nova_community_dialog_mark_best_pick_thread_ok,
                cancelText = R.string.nova_community_dialog_mark_best_pick_thread_cancel,
                onOk = {
                    markBestPick(thread)
                }
            )
        }
    }

    fun toggleThreadStatus() {
        if (LoginNavigator.status()) return

        val thread = getThreadDetails?.invoke() ?: return
        // A thread with isBuffHidden set goes straight to setLikeArticle without confirmation.
        // Otherwise the dialog's OK reaches the same call through closeThread.
        if (thread.isBuffHidden) {
            circleArticleViewModel?.setLikeArticle(thread)
        } else {
            activity?.showConfirmDialog(
                title = R.string.nova_community_dialog_close_thread_title,
                content = R.string.nova_community_dialog_close_thread_content,
                okText = R.string.nova_community_dialog_close_thread_ok,
                cancelText = R.string.nova_community_dialog_close_thread_cancel,
                onOk = {
                    closeThread(thread)
                },
            )
        }
    }

    fun showCircleSelectPanel(supportFragmentManager: FragmentManager) {
        if (LoginNavigator.status()) return

        // Dismissing any earlier panel first keeps only one open; circleSelectPanel then points at
        // the new one.
        circleSelectPanel?.dismiss()
        // The cast is nullable. When createFragment yields null, the arguments are skipped and
        // null is passed on to the dialog.
        val fragment =
            RouteBuilder.build("CircleSelectListPanelFragment").createFragment() as COUIPanelFragment?
        fragment?.arguments = Bundle().apply {
            putBoolean("key_add_my_profile", false)
        }
        val dialog = BottomPanelDialog()
        dialog.setMainPanelFragment(fragment)
        circleSelectPanel = dialog
        val transaction = supportFragmentManager.beginTransaction()
        dialog.show(transaction, "CircleSelectListPanelFragment")
    }

    // 对外方法：从外部获取组件注入进来
    fun bind(
        activity: Activity,
        viewModel: CircleArticleViewModel,
        lifecycleOwner: LifecycleOwner, // 从外部获取注入
        getThread: (() -> CircleArticle?)?, // 外部提供获取数据的回调
        setProgressIsVisible: ((Boolean) -> Unit)?, // 外部提供更新 UI 的回调
        refreshUI: (() -> Unit)?, // 外部提供更新 UI 的回调
    ) {
        // The observers registered below are tied to lifecycleOwner, so LiveData removes them when
        // that owner is destroyed.
        this.activity = activity
        this.circleArticleViewModel = viewModel
        this.viewLifecycleOwner = lifecycleOwner
        this.getThreadDetails = getThread

        // 初始化 LiveData 监听 (传入外部依赖)
        observeThreadStatus(
            activity,
            viewModel,
            lifecycleOwner,
            setProgressIsVisible,
            refreshUI,
        )
        observeMoveThread(activity, viewModel, lifecycleOwner, setProgressIsVisible, refreshUI)

        observeBestPick(
            activity,
            viewModel,
            lifecycleOwner,
            setProgressIsVisible,
            refreshUI,
        )

        // The bus observer uses the same owner, so circle selections stop being handled once it is
        // destroyed.
        observeCircleSelection(lifecycleOwner)
    }
}
