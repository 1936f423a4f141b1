/*
 * Lets the user pick a member to mention and returns that member to the caller as an activity
 * result. The list fragment and the search fragment both obtain the activity's
 * MentionMembersViewModel through activityViewModels and pass taps to selectMember. The activity
 * observes selectedMember, writes the normalized member into an Intent, returns it and logs an
 * analytics event. Search is switched on by overriding searchEnabled.
 */
package com.oplus.community.circle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.activityViewModels
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.BaseSearchMembersFragment
import com.dalreren.perftest.BaseStaticMembersFragment
import com.dalreren.perftest.MemberItem
import com.dalreren.perftest.MentionMembersViewModel
import com.dalreren.perftest.normalize
import com.dalreren.perftest.returnResult
import com.dalreren.perftest.writeTo
import com.oplus.community.common.entity.SlimUserInfo
import kotlin.properties.Delegates

/**
 * The activity for mention user members
 */
internal class MentionMembersActivity : HiltComponentActivity<MentionMembersViewModel, MemberItem>() {

    /**
     * Assigned from the "key_article_type" extra in beforeInitView; a read before that assignment
     * throws IllegalStateException. The value 1 maps to "Article" and any other value maps to
     * "Moment" in the analytics events.
     */
    private var articleType: Int by Delegates.notNull()

    override val viewModel: MentionMembersViewModel by viewModels()
    override val searchEnabled: Boolean = true

    private fun observeSelectedMember() {
        viewModel.selectedMember.observe(this) { event ->
            val member: SlimUserInfo? = event.getContentIfNotHandled()
            if (member != null) {
                val result = member.normalize().writeTo(Intent())
                // The result intent carries the normalized member.
                returnResult(Activity.RESULT_OK, result)

                // The action joins the member's mentionTypeLabel with " user mentioned", so a
                // label "Normal" would give "Normal user mentioned".
                Analytics.logEvent(
                    "logEventRichEditorPublishNewThreads",
                    "screen_name" to "Mention_MentionDetails",
                    "thread_category" to if (articleType == 1) {
                        "Article"
                    } else {
                        "Moment"
                    },
                    "action" to member.mentionTypeLabel + " user mentioned",
                )
            }
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // The base call runs first so the toolbar, content fragment and binding are set up before
        // the observer is registered.
        super.afterInitView(savedInstanceState)
        observeSelectedMember()
    }

    override fun beforeInitView() {
        super.beforeInitView()
        // A missing extra falls back to 1, so the screen is treated as an Article.
        articleType = intent.getIntExtra("key_article_type", 1)
    }

    override val searchHintRes: Int
        get() = com.oplus.community.resources.R.string.nova_community_mention_member_search_hint

    override val searchStatusFragmentClass: Class<out BaseSearchMembersFragment<MentionMembersViewModel, MemberItem>>
        get() = SearchStatusFragment::class.java

    override val contentFragmentClass: Class<out BaseStaticMembersFragment<MentionMembersViewModel, MemberItem>>
        get() = MemberListFragment::class.java

    /**
     * Logs with a publish screen name chosen by articleType; the base class then dispatches back.
     */
    override fun onSearchCancelled() {
        Analytics.logEvent(
            "logEventRichEditorPublishNewThreads",
            "screen_name" to if (articleType == 1) {
                "Publish_ArticlePublish"
            } else {
                "Publish_MomentPublish"
            },
            "thread_category" to if (articleType == 1) "Article" else "Moment",
            "action" to "search user cancel",
        )
    }

    override fun onSearchStarted() {
        Analytics.logEvent(
            "logEventRichEditorPublishNewThreads",
            "screen_name" to "Mention_MentionDetails",
            "thread_category" to if (articleType == 1) "Article" else "Moment",
            "action" to "search user",
        )
    }

    class SearchStatusFragment : HiltGenericFragmentBase<MentionMembersViewModel, MemberItem>() {
        /**
         * Scoped to the activity so a tap here reaches the same selectedMember the activity
         * observes.
         */
        override val searchSource: MentionMembersViewModel by activityViewModels()
        override fun createItemBinding(): (View, MemberItem, MentionMembersViewModel) -> Unit {
            return { view, user, _ ->
                view.setOnClickListener {
                    searchSource.selectMember(user)
                }
            }
        }
    }

    class MemberListFragment : HiltMentionFragmentBase<MentionMembersViewModel, MemberItem>() {
        /**
         * Shares the activity's view model with SearchStatusFragment, so selections from either
         * list go through one observer.
         */
        override val dataSource: MentionMembersViewModel by activityViewModels()
        override fun createAdapterBinder(): (View, MemberItem, MentionMembersViewModel) -> Unit {
            return { view, user, _ ->
                view.setOnClickListener {
                    dataSource.selectMember(user)
                }
            }
        }
    }
}
