/*
 * Shows the teenage web flow inside a COUI panel. initView hides the drag handle and toolbar, adds
 * an inflated container layout and places a TeenageFragment, built from the KEY_URL argument, into
 * panel_layout_container as a child fragment. onShow tints the panel background, but only when
 * this panel's parent fragment is a COUIBottomSheetDialogFragment.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.ColorUtil
import com.platform.usercenter.sdk.verifysystembasic.R

class TeenagePanelFragment : COUIPanelFragment() {

    @SuppressLint("InflateParams")
    override fun initView(panelView: View?) {
        super.initView(panelView)
        hideDragView()
        panelView?.setBackgroundColor(resources.getColor(R.color.verify_sys_bg_white))
        toolbar.visibility = View.GONE
        // A missing KEY_URL argument passes an empty URL to the child fragment.
        val url = arguments?.getString(KEY_URL) ?: ""
        val view = LayoutInflater.from(this.activity).inflate(R.layout.verify_sys_fragment_teenage_main,
            null, false)
        // commit() is asynchronous, so the replace runs after the inflated view below has been
        // added to contentView; replace also keeps at most one child fragment in that container.
        childFragmentManager.beginTransaction()
            .replace(R.id.panel_layout_container, TeenageFragment.newFragment(url)).commit()
        val parent = contentView as? ViewGroup
        parent?.addView(view)
    }

    override fun onShow(isShowOnFirstPanel: Boolean) {
        super.onShow(isShowOnFirstPanel)
        val fragment = parentFragment
        (fragment as? COUIBottomSheetDialogFragment)?.apply {
            val dialog = bottomSheetDialog
            dialog?.setPanelBackgroundTintColor(ColorUtil.getAttrColor(dialog.context,
                com.support.appcompat.R.attr.couiColorSurfaceWithCard))
        }
    }

    companion object {
        const val KEY_URL = "KEY_URL"

        fun newFragment(url: String): TeenagePanelFragment {
            val fragment = TeenagePanelFragment()
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
