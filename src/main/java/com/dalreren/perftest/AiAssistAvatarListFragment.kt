/*
 * Shows a toolbar, set up through the hosting AppCompatActivity, above a vertical list of the
 * users held by the activity-scoped view model. The list is handed to the adapter once, when the
 * view is created.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

/** The list of a thread's AI assistants (avatar and name), from the activity's [AiAssistAvatarListViewModel]. */
class AiAssistAvatarListFragment : Fragment() {

    private val viewModel: AiAssistAvatarListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAiAssistAvatarListBinding.inflate(inflater, container, false)
        (activity as? AppCompatActivity)?.let { setupToolbar(it, binding.toolbar) }
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = UserAvatarAdapter().apply { setUsers(viewModel.avatarList) }
        return binding.root
    }
}
