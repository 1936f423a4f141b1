/*
 * Hosts the profile screen of another user, whose id is read from the view model at creation, with
 * threads and posts tabs and toolbar actions for follow, report, share link and block. User info
 * from uiState builds a FollowState for users that are not lite users. A collector on its shared
 * flow keeps the follow and unfollow buttons in step with it. Follow and unfollow results move
 * that state through begin, commit or revert and refresh the follow menu icon. Block and unblock
 * call the block-list view model on the IO dispatcher and switch back to Main for toasts and
 * button updates. Reporting goes through commonViewModel: selecting the user fires
 * contentSelectedEvent, whose observer opens a bottom panel holding the report fragment.
 */
package com.oplus.community.profile.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.button.COUILoadingButton
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BlackListViewModel
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.EventTracker
import com.dalreren.perftest.ExpectedException
import com.dalreren.perftest.LoginNavigator
import com.dalreren.perftest.ReportPanelFragment as ReportFragment
import com.dalreren.perftest.Result
import com.dalreren.perftest.UserCommentFragment as UserInfoTabPosts
import com.dalreren.perftest.ProfileUserContentFragment as UserInfoTabThreads
import com.dalreren.perftest.UserProfileBinding
import com.dalreren.perftest.UserProfileViewModel
import com.dalreren.perftest.isAlive
import com.dalreren.perftest.setupDialogWindow
import com.dalreren.perftest.showError
import com.dalreren.perftest.showToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.entity.stateForRelation
import com.oplus.community.profile.R
import com.oplus.community.resources.R as CommonR
import com.support.appcompat.R as SupportR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

/**
 * The host fragment for user profile.
 */
class UserProfileFragment : BaseProfileFragment<UserProfileViewModel>() {
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    private var mUserId: Long by Delegates.notNull()
    /**
     * Assigned only in setFollowBtnState, for users that are not lite users, and replaced on every
     * bind; the result observers check isInitialized before using it.
     */
    private lateinit var followState: FollowState
    private var reportSheet: BottomPanelDialog? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Kept so that a rebind cancels the previous collector before starting one for the new
     * FollowState; otherwise an old collector would keep binding buttons from a stale state.
     */
    private var followStateJob: Job? = null
    /**
     * Taken from the header layout on each bind; the buttonState of these buttons is compared with
     * 0 before a follow or unfollow is triggered.
     */
    private var followButton: COUILoadingButton? = null
    private var unfollowButton: COUILoadingButton? = null
    private var followMenuItem: MenuItem? = null
    val profileViewModel by viewModels<UserProfileViewModel>()
    override val viewModel get() = profileViewModel
    private val followViewModel by viewModels<BlackListViewModel>()

    override val menuResId: Int?
        get() = R.menu.menu_user_profile

    /**
     * Returns this fragment, so onMenuItemClick below handles toolbar item taps.
     */
    override fun getToolbarMenuListener(): Toolbar.OnMenuItemClickListener = this

    /**
     * The list order sets the tab order, threads first and then posts; each pair is a title string
     * resource and the fragment class for that tab.
     */
    override val tabs: List<Pair<Int, Class<out Fragment>>>
        get() =
            listOf(
                Pair(CommonR.string.nova_community_profile_tab_threads, UserInfoTabThreads::class.java),
                Pair(CommonR.string.nova_community_profile_tab_posts, UserInfoTabPosts::class.java),
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast with IllegalArgumentException when the view model has no user id, so every
        // later read of mUserId has a value.
        require(profileViewModel.getUserId() != null) { "User id is null." }
        mUserId = profileViewModel.getUserId()!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The unfollow dialog is dismissed and cleared so the next showUnfollowDialog builds a
        // fresh one; the report sheet reference is only dropped.
        reportSheet = null
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_follow -> {
                // Each check reads currentState2 again; in any state other than Followed or
                // Unfollowed the tap does nothing but is still reported as handled.
                if (followState.currentState2 == FollowState.State.Followed) {
                    onUnfollowRequested()
                }
                if (followState.currentState2 == FollowState.State.Unfollowed) {
                    onFollowRequested()
                }
                true
            }

            R.id.menu_report -> {
                // When the login prompt is shown, returning false reports the tap as unhandled.
                if (LoginNavigator.showLoginIfNeeded()) {
                    return false
                }

                // Does not open the sheet itself; the contentSelectedEvent observer in
                // observeLiveData does.
                commonViewModel.selectUser(mUserId)
                true
            }

            R.id.menu_share_link -> {
                val info = profileViewModel.currentUser
                // Nickname and signature are passed as null when no user info has loaded yet.
                shareProfile(mUserId, info?.nickname, info?.signature)
                true
            }

            R.id.menu_block -> {
                // When the binding is gone, no dialog is shown, yet the tap is still reported as
                // handled.
                getMBinding()?.let { binding ->
                    block(binding)
                }
                true
            }

            else -> false
        }
    }

    private fun block(binding: UserProfileBinding) {
        // Falls back to an empty nickname, so the title is still formatted before user info loads.
        val nickname = profileViewModel.currentUser?.nickname ?: ""
        val alertDialog =
            COUIAlertDialogBuilder(requireActivity())
                .setTitle(getString(CommonR.string.block_dialog_title, nickname))
                .setMessage(getString(CommonR.string.block_dialog_content))
                .setPositiveButton(CommonR.string.nova_community_menu_block) { _, _ ->
                    profileViewModel.getUserId()?.let {
                        // Launched in the view lifecycle scope, so the work is cancelled if the
                        // view is destroyed before the block call returns.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            val result = followViewModel.blockUser(it)
                            withContext(Dispatchers.Main) {
                                when (result) {
                                    is Result.Success -> {
                                        showToast(requireContext(), CommonR.string.block_success)
                                        // Passes false here and true in unblock, and the action
                                        // buttons are refreshed right after.
                                        toggleBlock(false)
                                        updateActionButtons(binding)
                                    }

                                    is Result.Failure -> showError(result)

                                    else -> {}
                                }
                            }
                        }
                    }
                }.setNegativeButton(android.R.string.cancel, null)
                .create()

        setupDialogWindow(requireActivity(), alertDialog.window)
        // The dialog is created and its window set up either way, but it is shown only while the
        // activity is alive.
        if (activity?.isAlive() == true) {
            alertDialog.show()
        }
    }

    private fun showUnfollowDialog() {
        // Built once and reused while the view exists; onDestroyView clears it.
        if (alertDialog == null) {
            alertDialog =
                COUIAlertDialogBuilder(requireContext())
                    .setTitle(CommonR.string.nova_community_dialog_un_follow_tips)
                    .setPositiveButton(CommonR.string.nova_community_dialog_un_follow_ok) { _, _ ->
                        if (unfollowButton?.buttonState == 0) {
                            profileViewModel.triggerUnfollow()
                        }
                    }.setNegativeButton(CommonR.string.nova_community_dialog_un_follow_cancel) { _, _ -> }
                    .create()
            setupDialogWindow(requireContext(), alertDialog?.window)
        }
        alertDialog?.show()
    }

    override fun onMenuReady(menu: Menu) {
        // For lite users these items keep their inflated visibility; otherwise report and block
        // appear only when logged in.
        if (!LiteUser.isLiteUser(profileViewModel.getUserId())) {
            menu.findItem(R.id.menu_share_link)?.isVisible = true
            menu.findItem(R.id.menu_report)?.isVisible = AppComponent.instance.isLoggedIn()
            menu.findItem(R.id.menu_block)?.isVisible = AppComponent.instance.isLoggedIn()
        }
    }

    override fun onMenuInflated(menu: Menu) {
        // Null until the menu is inflated; updateFollowMenu and the show and hide helpers use safe
        // calls on it.
        followMenuItem = menu.findItem(R.id.menu_follow)
    }

    override fun onViewInflated(
        savedInstanceState: Bundle?,
        binding: UserProfileBinding,
    ) {
        super.onViewInflated(savedInstanceState, binding)
        binding.toolbar.setNavigationIcon(SupportR.drawable.coui_back_arrow)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
    }

    private fun showPanelFragment(panelFragment: COUIPanelFragment) {
        // Dismisses any open sheet first, so only one panel is shown at a time.
        reportSheet?.dismiss()
        reportSheet =
            BottomPanelDialog().apply {
                setMainPanelFragment(panelFragment)
            }
        reportSheet?.show(childFragmentManager, "report")
    }

    private fun showReportSheet() {
        showPanelFragment(ReportFragment())
    }

    override fun observeLiveData(binding: UserProfileBinding) {
        commonViewModel.contentSelectedEvent.observe(viewLifecycleOwner) {
            // getContentIfNotHandled lets each event open the sheet once, even when the observer
            // is attached again for a new view.
            it.getContentIfNotHandled()?.let { showReportSheet() }
        }
        profileViewModel.uiState.observe(viewLifecycleOwner) { state ->
            state.userInfo?.also { bindUserInfo(binding, it) }
        }
        profileViewModel.followSb.observe(viewLifecycleOwner) {
            // Results that arrive before followState exists are dropped.
            if (::followState.isInitialized) handleFollowResult(it)
        }
        profileViewModel.unfollowSb.observe(viewLifecycleOwner) {
            if (::followState.isInitialized) handleFollowResult(it)
        }
    }

    private fun bindUserInfo(
        binding: UserProfileBinding,
        userInfo: UserInfo,
    ) {
        setFollowBtnState(binding, userInfo)
        // Action buttons are refreshed here only when blackRelation is nonzero.
        if (userInfo.blackRelation != 0) updateActionButtons(binding)
    }

    private fun setFollowBtnState(
        binding: UserProfileBinding,
        userInfo: UserInfo,
    ) {
        with(binding.profileHeader.userInfoLayout) {
            this@UserProfileFragment.followButton = buttonFollow
            this@UserProfileFragment.unfollowButton = buttonUnfollow
        }
        // Follow state is only tracked for users that are not lite users
        if (!LiteUser.isLiteUser(userInfo.id)) {
            followState =
                FollowState.create(
                    userInfo.id,
                    stateForRelation(userInfo.relation ?: 0),
                )
            // Sets the menu icon from the initial state right away, before any follow result
            // arrives.
            updateFollowMenu(followState.currentState2)
            followStateJob?.cancel()
            followStateJob = viewLifecycleOwner.lifecycleScope.launch {
                // Each emission rebinds both buttons from followState itself, not from the emitted
                // value, and collectLatest drops a bind still running when a newer value comes.
                followState.sharedStateFlow.collectLatest {
                    followState.bindButtons(followButton, unfollowButton)
                }
            }
        }
    }

    fun hideFollowMenu(binding: UserProfileBinding) {
        // Has no effect before the menu is inflated.
        followMenuItem?.isVisible = false
    }

    fun showFollowMenu(binding: UserProfileBinding) {
        followMenuItem?.isVisible = true
    }

    override fun openChat(userInfo: UserInfo?) {
        if (LoginNavigator.showLoginIfNeeded()) return

        // Falls back to the viewed user's id when no userInfo is passed; nothing opens if both are
        // null.
        val receiverId = userInfo?.id ?: profileViewModel.getUserId()
        receiverId?.let {
            ActivityRouter.build("social/chat")
                .withLong("key_message_chat_receiver_uid", it)
                .navigate(requireActivity())
        }
    }

    override fun onUnfollowRequested() {
        showUnfollowDialog()
        // The event is tracked when the dialog opens, not when the unfollow is confirmed.
        EventTracker.trackEvent("Profile_OtherProfileDetails")
    }

    override fun onFollowRequested() {
        if (LoginNavigator.showLoginIfNeeded()) return

        // Neither the follow nor the click tracking happens unless the follow button's buttonState
        // is 0.
        if (followButton?.buttonState == 0) {
            profileViewModel.triggerFollow()
            EventTracker.trackClick("Profile_OtherProfileDetails")
        }
    }

    override fun unblock() {
        // Returns quietly when there is no user id or binding.
        val blockId = profileViewModel.getUserId() ?: return
        val binding = getMBinding() ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val result = followViewModel.unblockUser(blockId)
            // Back to the UI thread
            withContext(Dispatchers.Main) {
                when (result) {
                    is Result.Success -> {
                        // Same order as in block: toggle, refresh the buttons, then the toast, all
                        // on Main.
                        toggleBlock(true)
                        updateActionButtons(binding)
                        showToast(requireContext(), CommonR.string.unblock_success)
                    }

                    is Result.Failure -> {
                        showError(result)
                    }

                    else -> {}
                }
            }
        }
    }

    fun onUserInfoUpdated(
        binding: UserProfileBinding,
        userInfo: UserInfo,
    ) {
        setFollowBtnState(binding, userInfo)
    }

    fun onUserInfoRefreshed(
        binding: UserProfileBinding,
        userInfo: UserInfo,
    ) {
        setFollowBtnState(binding, userInfo)
    }

    fun onUserInfoBound(
        binding: UserProfileBinding,
        userInfo: UserInfo,
    ) {
        setFollowBtnState(binding, userInfo)
    }

    /**
     * Loading begins a transform, Success commits it and posts to event_update_profile on
     * LiveDataBus so other listeners can refresh, and Failure reverts it.
     */
    private fun handleFollowResult(it: Result<*>) {
        when (it) {
            is Result.Failure -> {
                followState.revertTransform()
                val exception = it.exception
                // For an ExpectedException with code 10431, the reverted state is toggled instead
                // of showing an error.
                if (exception is ExpectedException && exception.code == 10431) {
                    followState.toggleState()
                } else {
                    showError(it)
                }
            }

            is Result.Loading -> {
                followState.beginTransform()
            }

            is Result.Success<*> -> {
                followState.commitTransform()
                LiveDataBus.get("event_update_profile").postValue(Unit)
            }

            else -> {}
        }
        // Runs after every result, including results that match no branch.
        updateFollowMenu(followState.currentState2)
    }

    private fun updateFollowMenu(state: FollowState.State) {
        if (state is FollowState.State.Followed) {
            followMenuItem?.isEnabled = true
            followMenuItem?.setIcon(CommonR.drawable.ic_menu_unfollow)
        } else if (state is FollowState.State.Unfollowed) {
            followMenuItem?.isEnabled = true
            followMenuItem?.setIcon(CommonR.drawable.ic_menu_follow)
        } else {
            // Any state other than Followed or Unfollowed disables the item and leaves its icon
            // unchanged.
            followMenuItem?.isEnabled = false
        }
    }
}
