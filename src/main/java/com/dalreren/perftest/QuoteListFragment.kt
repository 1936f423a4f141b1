/*
 * Shows quoted comments in a panel. onCreateView inflates the list layout into the panel's content
 * view, and initView then sets the toolbar title, builds the adapter with the comment handler and
 * fills the list. initView reads binding, so binding must already be set, which happens only when
 * onCreateView finds a ViewGroup content view.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.resources.R

class QuoteListFragment(
    private val quoteList: List<BaseCommentItem>?,
    private var handler: CommentHandler): COUIPanelFragment() {
    private lateinit var binding: QuoteListBinding
    private lateinit var adapter: RichContentAdapter

    private fun setupViews() {
        binding.toolbar.setTitle(requireActivity().getString(R.string.nova_community_menu_quote))
        binding.toolbar.setIsTitleCenterStyle(true)
        adapter = RichContentAdapter(this.handler, null)
        binding.recyclerView.addItemDecoration(MarginItemDecoration(requireActivity().resources.getDimensionPixelSize(R.dimen.nova_community_horizontal_margin)))
        binding.recyclerView.itemAnimator = null

        binding.recyclerView.apply {
            adapter = this@QuoteListFragment.adapter
        }

        // A null quote list leaves the list empty; otherwise a copy of the list is submitted.
        quoteList?.let { adapter.submitList(it.toList()) }
    }

    override fun initView(panelView: View?) {
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (getContentView() as? ViewGroup)?.let {
            this.binding =
                QuoteListBinding.inflate(layoutInflater, it, true)
        }
        return view
    }
}
