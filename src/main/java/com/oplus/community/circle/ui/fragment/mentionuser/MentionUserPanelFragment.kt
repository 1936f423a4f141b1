/*
 * Shows the mention-user list inside a COUI panel. On view creation it reads the thread type from
 * its arguments, inflates the panel layout and places a MentionUserListFragment into fl_container,
 * passing the thread type on under the same key.
 */
package com.oplus.community.circle.ui.fragment.mentionuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.FragmentMentionUserPanelBinding
import com.oplus.community.circle.MentionMembersActivity.MemberListFragment as MentionUserListFragment
import com.oplus.community.circle.R

class MentionUserPanelFragment : COUIPanelFragment() {
    companion object {
        const val TAG = "MentionUserPanelFragment"
    }

    private var threadType: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Falls back to 1 only when there are no arguments at all; with arguments but no such key,
        // getInt gives 0.
        threadType = arguments?.getInt("key_thread_type") ?: 1
        val viewBinding = DataBindingUtil.inflate<FragmentMentionUserPanelBinding>(
            inflater, R.layout.fragment_mention_user_panel, container, false
        )
        val manager = childFragmentManager
        manager.commit {
            setReorderingAllowed(true)
            // Using replace rather than add means a repeated onCreateView still leaves a single
            // list fragment in the container.
            replace(R.id.fl_container, MentionUserListFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_thread_type", threadType)
                }
            })
        }
        return viewBinding.root
    }

}
