/*
 * Shows the comment list on a user's profile page. When the view is created, it reads the current
 * user from the parent ProfileFragment, builds the adapter and paging helper, subscribes to bus
 * events and viewModel.results, and then requests the first page. handleResult handles each
 * result: it sets isLoading, chooses the full-screen or load-more state, and diffs viewModel.items
 * into the adapter. loadData starts a refresh that scrolls to the top, while the loadingMore
 * callback fetches the next page without scrolling. refreshEnabled carries that choice into
 * handleResult.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.fragment.ProfileFragment

/**
 * the page of user profile -> comment list
 *
 */
class UserCommentFragment : BaseBindingFragment<LayoutUserCommentListBinding>(),
    ArticleSearchCallback{

    /**
     * True while the latest result is Loading. The event_refresh_profile observer skips loadData
     * while it is set, so no second request is started.
     */
    private var isLoading: Boolean = false
    private val viewModel: UserCommentViewModel by viewModels<UserCommentViewModel>()
    private var adapter: UserCommentAdapter? = null
    private lateinit var commonAdapterHelper: AdapterHelper
    /**
     * Set to true by loadData and to false by disableRefreshPrompt. handleResult reads it to
     * decide whether applying the diff scrolls back to the top.
     */
    private var refreshEnabled: Boolean = true
    private val mergedDiscussionTips = MergedTipsPopup()
    private val featuredTips = FeaturedTipsPopup()


    override fun getLayoutId(): Int = R.layout.layout_user_comment_list

    override fun getInitialPage() = viewModel.initialPage()

    fun getPageName() = "Profile_UserComment"

    override fun openCommentDetail(
        threadId: Long?,
        commentId: Long?,
        replyId: Long?
    ) {
        // Taps are ignored while either tips popup is open. Attachment and article clicks use the
        // same guard.
        if (featuredTips.isShowing || mergedDiscussionTips.isShowing) return
        // threadId and commentId are both needed for the route; replyId is added only when
        // present.
        if (threadId == null || commentId == null) return
        ActivityRouter
            .forPath("circle/comment")
            .withValue("key_comment_id", commentId)
            .withValue("key_article_id", threadId)
            .withBoolean("key_from_outside", true)
            .apply { if (replyId != null) withValue("key_reply_id", replyId) }
            .start(requireActivity())
    }

    override fun showFeaturedTips(view: View) {
        featuredTips.showTips(view)
    }

    override fun showMergedDiscussionTips(view: View) {
        mergedDiscussionTips.showTips(view)
    }

    override fun onViewInflated(
        savedInstanceState: Bundle?,
        binding: LayoutUserCommentListBinding
    ) {
        // Order matters here. The user must be set before loadData, and setupRecyclerView assigns
        // the lateinit commonAdapterHelper before loadData and showLoading use it.
        getDataForArguments()
        setupRecyclerView(binding)
        registerObservers(binding)
        loadData()
        commonAdapterHelper.showLoading()
    }

    private fun registerObservers(binding: LayoutUserCommentListBinding) {
        // observe the login out event
        LiveDataBus.getLiveData("event_user_login_out").observe(viewLifecycleOwner) {
            // The view model decides whether a logout affects this list. If it does, the adapter
            // is emptied first and then the stored items are cleared.
            if (!viewModel.canHandleLogout()) return@observe
            adapter?.setDiffNewData(ArrayList())
            viewModel.clearData()
        }
        LiveDataBus.getLiveData("event_refresh_profile").observe(viewLifecycleOwner){
            // Reloads only when this page is visible and no request is in progress.
            if(isVisible && !isLoading){
                loadData()
            }
        }
        // observe the comment info state
        viewModel.results.observe(viewLifecycleOwner) {
            handleResult(it,binding)
        }
        LiveDataBus.getLiveData("event_profile_click_to_top").observe(viewLifecycleOwner) {
            if (isVisible) binding.list.scrollToPosition(0)
        }
        LiveDataBus.getLiveData("event_profile_loaded").observe(viewLifecycleOwner) {
            // The user is read again from the parent's view model, or is null if the parent is not
            // a ProfileFragment. The list is redrawn once refreshAfterProfile calls back.
            val profileViewModel = (requireParentFragment() as? ProfileFragment)?.viewModel
            viewModel.setUserInfo(profileViewModel?.currentUser)
            viewModel.refreshAfterProfile {
                adapter?.setDiffNewData(viewModel.items)
            }
        }

        // Only CommentDTO payloads are handled. The view model removes the item by id, and the
        // callback redraws the list from viewModel.items.
        LiveDataBus.getLiveData("event_comment_delete_or_block").observe(viewLifecycleOwner) {
            (it as? CommentDTO)?.also { item ->
                viewModel.deleteComment(item.id) {
                    adapter?.setDiffNewData(viewModel.items)
                }
            }
        }
        // Same as the comment case, but removes a reply by its id.
        LiveDataBus.getLiveData("event_reply_delete_or_block").observe(viewLifecycleOwner) {
            (it as? CommentDTO)?.also { item ->
                viewModel.deleteReply(item.id) {
                    adapter?.setDiffNewData(viewModel.items)
                }
            }
        }
    }

    private fun handleResult(
        resultData: Result<CommentPage<CommentDTO>>,
        binding: LayoutUserCommentListBinding
    ) {
        // Every Error, Failure or Success ends the request, so event_refresh_profile_finish is
        // posted for each of them before their state is shown.
        if (resultData is Result.Loading) {
            isLoading = true
        } else {
            isLoading = false
            LiveDataBus.getLiveData("event_refresh_profile_finish").value = Unit
        }
        // Error maps to the no-network state and Failure to the failed state. Both return before
        // the adapter gets new data.
        if (resultData is Result.Error) {
            updateLoadState(LoadState.NO_NETWORK)
            return
        }
        if (resultData is Result.Failure) {
            updateLoadState(LoadState.FAILED)
            CommunityLog.d("UserCommentFragment", "error", resultData.throwable)
            return
        }
        if (resultData is Result.Success) {
            // If a Success leaves no stored items, for example a user without comments, the empty
            // state is shown and the load-more footer is hidden.
            if (viewModel.items.isEmpty()) {
                commonAdapterHelper.showEmpty()
                commonAdapterHelper.hideLoadMore()
            } else {
                commonAdapterHelper.showNormal()
                if (resultData.data.reachedEnd) commonAdapterHelper.startLoading()
            }
            // only a refresh scrolls the list back to the top
            val commitCallback = if (refreshEnabled) Runnable { binding.list.scrollToPosition(0) } else null
            // The callback runs after the diff is applied, so the scroll to position 0 sees the
            // new list. For a next-page load the callback is null and the scroll position stays.
            adapter?.setDiffNewData(viewModel.items, commitCallback)
        }
    }

    private fun updateLoadState(loadState: LoadState) {
        // A failure with nothing listed yet replaces the list with a full-screen no-network or
        // failed view.
        val isEmpty: Boolean = viewModel.items.isEmpty()
        if (isEmpty) {
            when (loadState) {
                LoadState.NO_NETWORK -> {
                    commonAdapterHelper.showNoNetwork()
                }
                LoadState.FAILED -> {
                    commonAdapterHelper.showFailed()
                }
                else -> {
                    // do nothing.
                }
            }
            adapter?.setDiffNewData(viewModel.items)
            commonAdapterHelper.hideLoadMore()
            return
        }
        // When items are already listed, only the load-more footer is paused, so the loaded
        // comments stay on screen.
        commonAdapterHelper.pauseLoading()
    }

    private fun setupRecyclerView(binding: LayoutUserCommentListBinding) {
        binding.list.itemAnimator = null
        val adapter =
            UserCommentAdapter(this, viewLifecycleOwner, recordBrowsingHistory = true)
        // retry restarts from the first page through loadData, and loadingMore fetches the next
        // page through disableRefreshPrompt.
        this.commonAdapterHelper = AdapterHelper(binding.list,
            showFullScreenState = true,
            retry = {
                loadData()
            }, loadingMore = {
                disableRefreshPrompt()
            })
        commonAdapterHelper.addAdapter(adapter)
        this.adapter = adapter
    }

    private fun disableRefreshPrompt() {
        // Clearing the flag before requestData(false) keeps handleResult from scrolling to the top
        // when the next page arrives.
        refreshEnabled = false
        viewModel.requestData(false)
    }

    /**
     * get data for arguments
     */
    private fun getDataForArguments() {
        val profileViewModel = (requireParentFragment() as? ProfileFragment)?.viewModel
        viewModel.setUserInfo(profileViewModel?.currentUser)
    }

    /**
     * request data
     */
    private fun loadData() {
        refreshEnabled = true
        // The helper's paging state is reset before requestData(true) asks for the first page
        // again.
        commonAdapterHelper.reset()
        viewModel.requestData(true)
    }

    companion object {
        const val PREVIEW_LIMIT = 8
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter was built with viewLifecycleOwner, so the reference is dropped along with
        // the view. After this, adapter?. calls do nothing.
        adapter = null
    }

    override fun shouldShowVerifiedBadge(show: Boolean): Boolean =
        super<ArticleSearchCallback>.shouldShowVerifiedBadge(show)

    override fun onRefresh() {
        loadData()
    }

    override fun openLink(url: String, title: String) {
        super<ArticleSearchCallback>.openLink(url, title)
    }

    /**
     * article image clicked
     */
    override fun onArticleImageClick(article: CircleArticle, view: ImageView?, position: Int) {
        super<ArticleSearchCallback>.onArticleImageClick(article, view, position)
    }

    /**
     * attachment image clicked
     */
    override fun onAttachmentImageClick(attachment: AttachmentInfoDTO?, image: ImageView?) {
        // A null attachment is ignored. Otherwise the preview opens on a one-item list at index 0.
        if (featuredTips.isShowing || mergedDiscussionTips.isShowing) return
        if (attachment == null) return
        CircleNavigator.openImagePreview(requireActivity(), listOf(attachment), image, 0)
    }

    /**
     * article clicked
     */
    override fun onArticleClick(article: CircleArticle, position: Int) {
        if (featuredTips.isShowing || mergedDiscussionTips.isShowing) return
        CircleNavigator.openArticle(
            this@UserCommentFragment.requireContext(),
            article.articleId,
            article.type
        )
    }
}
