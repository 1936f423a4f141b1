/*
 * A panel fragment that asks for a reason to join a circle and passes it back through callbacks
 * set by the caller. onCreateView inflates the binding into the base panel's contentView. initView
 * then sets the title, the optional length limit and the button listeners, but only if the binding
 * already exists. On confirm, the text is checked for being empty and for exceeding reasonLimit,
 * and a toast is shown on failure. Otherwise the text goes to onReasonSubmit.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.oplus.community.resources.R

class JoinCircleReasonSheet(
    private val reasonLimit: Int?
) : BasePanelFragment() {

    private var onCancelAction: (() -> Unit)? = null
    private var onReasonSubmit: ((String) -> Unit)? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through ?. or a passed
     * reference, so a missing binding does nothing.
     */
    private var binding: JoinCircleReasonBinding? = null

    fun setOnCancelAction(action: (() -> Unit)?) {
        onCancelAction = action
    }

    fun setOnReasonSubmit(action: ((String) -> Unit)?) {
        onReasonSubmit = action
    }

    override fun initView(panelView: View) {
        binding?.apply {
            title.text = requireActivity().getString(R.string.nova_community_join_circle_title_text)
            if (reasonLimit != null) {
                RecyclerViewUtils.bindTextLimit(joinCircleReason, limitTips, reasonLimit)
                limitTips.text = requireActivity()
                    .getString(R.string.nova_community_rate_of_progress, 0, reasonLimit)
            } else {
                limitTips.visibility = View.GONE
            }
            joinCircleReason.requestFocus()
            confirm.setOnClickListener { onSubmitClicked(this, it) }
            cancel.setOnClickListener { onCancelClicked(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (contentView as? ViewGroup)?.let {
            binding = JoinCircleReasonBinding.inflate(layoutInflater, it, true)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onSubmitClicked(binding: JoinCircleReasonBinding, view: View) {
        binding.apply {
            val reason = joinCircleReason.text
            when {
                reason.isNullOrEmpty() -> requireActivity()
                    .showToast(R.string.nova_community_text_empty_toast, Toast.LENGTH_SHORT)

                // A null limit falls back to Int.MAX_VALUE, so in that case only emptiness is
                // checked.
                reason.length > (reasonLimit ?: Int.MAX_VALUE) -> requireActivity()
                    .showToast(R.string.nova_community_text_exceeded_toast, Toast.LENGTH_SHORT)

                else -> {
                    onReasonSubmit?.invoke(reason.toString())
                }
            }
        }
    }

    private fun onCancelClicked(view: View) {
        onCancelAction?.invoke()
    }
}
