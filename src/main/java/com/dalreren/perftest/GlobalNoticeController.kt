package com.dalreren.perftest

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.GlobalNoticeInfo

/**
 * Controller for managing global notices.
 */
class GlobalNoticeController {

    private var container: ViewGroup? = null
    private var adapter: NoticeListAdapter? = null
    private var noticesStateProvider: (() -> NoticesState)? = null
    private var displayStateCallback: ((Boolean) -> Unit)? = null

    /**
     * @param getCurrentNoticesState Optional provider of the current [NoticesState]
     *   ("UnHomePage" / "HomePage"), used to filter the cached notices.
     */
    fun bind(
        container: ViewGroup?,
        owner: LifecycleOwner,
        hasGlobalNoticesStateEvent: Boolean = false,
        getCurrentNoticesState: (() -> NoticesState)? = null,
        displayStateCallback: ((Boolean) -> Unit)? = null,
    ) {
        // With a null container nothing is stored and no bus observers are registered, so this
        // controller stays inert.
        if (container == null) return
        // The provider and callback must be stored before setupAdapter, because setupAdapter calls
        // refresh, which reads both.
        this.noticesStateProvider = getCurrentNoticesState
        this.container = container
        this.displayStateCallback = displayStateCallback

        setupAdapter(container)
        // The adapter exists before any observer can fire, so a refresh triggered from the bus
        // always has a target.
        observeBus(owner, hasGlobalNoticesStateEvent)
    }

    fun release() {
        adapter?.release()
    }

    private fun setupAdapter(container: ViewGroup) {
        adapter = NoticeListAdapter()
        adapter?.attachTo(container)
        refresh()
    }

    private fun observeBus(owner: LifecycleOwner, hasGlobalNoticesStateEvent: Boolean) {
        // Load global notices.
        LiveDataBus.getLiveData<Any>("event_load_global_notices").observe(owner) {
            AppComponent.instance.globalPresenter.queryGlobalNotices()
        }

        // Refresh the displayed notices.
        LiveDataBus.getTypedLiveData<Boolean>(
            "event_display_global_notices",
            Boolean::class.javaPrimitiveType!!,
        ).observe(owner) {
            refresh()
        }

        // Set the current notice page status (only when the feature opts in): toggle visibility.
        if (hasGlobalNoticesStateEvent) {
            LiveDataBus.getLiveData<Any>("event_global_notices_local_state").observe(owner) {
                // Payloads of any other type are ignored and the container's visibility is left
                // unchanged.
                if (it is NoticeStateFlags) {
                    val isVisible = isNoticeVisible(it)
                    container?.isVisible = isVisible
                    // A hidden container skips refresh, so the display callback is not invoked
                    // while hidden.
                    if (isVisible) {
                        refresh()
                    }
                }
            }
        }
    }

    private fun refresh() {
        val noticeList = filterNotices()
        adapter?.submitNotices(noticeList)
        // The callback fires on every refresh, even when the result is unchanged; it receives true
        // only if at least one notice passed the filter.
        displayStateCallback?.invoke(noticeList.isNotEmpty())
    }

    /**
     * Filters cached global notices by their display page types and the current notices state.
     */
    private fun filterNotices(): List<GlobalNoticeInfo> {
        val cacheNotices = AppComponent.instance.globalPresenter.getGlobalNotices()
        val noticeList = mutableListOf<GlobalNoticeInfo>()

        // A null provider or null state falls to the else branch, where only notices shown on all
        // pages pass.
        when (noticesStateProvider?.invoke()) {
            NoticesState.UnHomePage -> cacheNotices.forEach { noticeInfo ->
                if (noticeInfo.isShownOnAllPages() || noticeInfo.isShownOnOtherPages()) noticeList.add(noticeInfo)
            }

            NoticesState.HomePage -> cacheNotices.forEach { noticeInfo ->
                if (noticeInfo.isShownOnAllPages() || noticeInfo.isShownOnHomePage()) noticeList.add(noticeInfo)
            }

            else -> cacheNotices.forEach { noticeInfo ->
                if (noticeInfo.isShownOnAllPages()) noticeList.add(noticeInfo)
            }
        }

        return noticeList
    }

    /**
     * Decides whether the notice container is visible for the given page state.
     */
    private fun isNoticeVisible(pageType: NoticeStateFlags): Boolean {
        return when {
            // Only the enabled and configured states consult settings, and a null flag counts as
            // disabled. Every other state shows notices.
            pageType.alwaysShowsNotices() || pageType.showsNoticesDirectly() -> true
            pageType.showsNoticesIfEnabled() || pageType.showsNoticesIfConfigured() -> AppComponent.instance.globalPresenter.getGlobalSetting()?.isGlobalNoticeEnabled == true
            else -> true
        }
    }

    /** The topic centre's form of [bind]: [checkScrolled] gives the current notices state. */
    fun bind(container: ViewGroup?, owner: LifecycleOwner, checkScrolled: () -> NoticesState) =
        bind(container, owner, false, checkScrolled)

    /** The name the topic centre gives [NoticesState]. */
    typealias PageState = NoticesState

    sealed class NoticesState(private val type: Int) {
        data object UnHomePage : NoticesState(1)

        data object HomePage : NoticesState(2)

        companion object {
            /** The names pages give the states. */
            val HomePageState: NoticesState get() = HomePage
            val UnHomePageState: NoticesState get() = UnHomePage
        }
    }
}
