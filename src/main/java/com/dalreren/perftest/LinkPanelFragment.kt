package com.dalreren.perftest

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.view.isVisible

/**
 * The panel page for adding a link: the text it shows and its address. Done hands the link to the
 * done callback, cancel hands it null; the sheet closes when the callback returns true.
 */
class LinkPanelFragment : BasePanelFragment() {

    private var binding: AddLinkFragmentBinding? = null
    private var doneCallback: ((Link?, String) -> Boolean)? = null

    /**
     * [callback] gets the link (null on cancel) and the address as typed; it returns whether the
     * sheet may close.
     */
    fun setDoneCallback(callback: ((Link?, String) -> Boolean)?) {
        doneCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (contentView as? ViewGroup)?.let { parent ->
            binding = AddLinkFragmentBinding.inflate(layoutInflater, parent, true)
        }
        return view
    }

    override fun initView(panelView: View) {
        binding?.run {
            btnDone.setOnClickListener { onDone(this) }
            btnCancel.setOnClickListener { finish(null, "") }
            etLinkUrl.requestFocus()
        }
    }

    private fun onDone(binding: AddLinkFragmentBinding) {
        val typed = binding.etLinkUrl.text.toString().trim()
        // An address the web-URL pattern does not take shows the error line and keeps the panel.
        if (!Patterns.WEB_URL.matcher(typed).matches()) {
            binding.tvLinkError.isVisible = true
            return
        }
        binding.tvLinkError.isVisible = false
        // An address without a scheme is taken as https; an empty text shows the address itself.
        val url = if (URLUtil.isNetworkUrl(typed)) typed else "https://$typed"
        val text = binding.etLinkText.text.toString().trim().ifEmpty { url }
        finish(Link(text, url), typed)
    }

    private fun finish(link: Link?, typed: String) {
        if (doneCallback?.invoke(link, typed) != false) {
            (parentFragment as? BottomPanelDialog)?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(): LinkPanelFragment = LinkPanelFragment()
    }
}
