package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oplus.community.publisher.R

/**
 * The post settings panel's list: whether others may comment on the post and whether it is posted
 * anonymously, kept in the editor's load params, where [PublishArticleViewModel.allowedComment] and
 * [PublishArticleViewModel.anonymousPost] read them.
 */
class SettingsFragment : Fragment(R.layout.fragment_settings_advance_list) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSettingsAdvanceListBinding.bind(view)
        // The panel is shown from the post's editor (a PostCallback) through a bottom sheet.
        val viewModel = generateSequence(parentFragment) { it.parentFragment }
            .firstNotNullOfOrNull { (it as? PostCallback)?.currentViewModel } ?: return
        val params = viewModel.threadLoadType.loadParams
        binding.switchAllowComment.isChecked = viewModel.allowedComment
        binding.switchAllowComment.setOnCheckedChangeListener { _, checked -> params.allowedComment = checked }
        binding.switchAnonymous.isChecked = viewModel.anonymousPost
        binding.switchAnonymous.setOnCheckedChangeListener { _, checked -> params.anonymousPost = checked }
    }
}

/** The settings panel's page with a title of its own, shown on the AI switch's call-back event. */
class TitleFragment : Fragment(R.layout.fragment_settings_switch_ai)
