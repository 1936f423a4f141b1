/*
 * A bottom sheet where the user picks circles from a two-column grid; the choices are handed back
 * through callbacks. newInstance stores an optional preselected list in the arguments.
 * onCreateView inflates the binding into the base sheet's content view, onViewCreated reads the
 * list back, and initView wires up the grid, title and buttons. The callbacks are plain fields set
 * by the caller, and the binding is released in onDestroyView.
 */
package com.dalreren.perftest

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.resources.R as CommunityRes

/**
 * 推荐圈子弹窗
 */
class CircleRecommendDialog : BaseBottomSheet() {

    private var binding: RecommendDialogBinding? = null

    private var onConfirmListener: ((List<CircleInfoDTO>) -> Unit)? = null

    private var onRecommendClick: (() -> Unit)? = null

    private lateinit var selectedAdapter: CircleRecommendAdapter

    private var preselectedCircles: List<CircleInfoDTO>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // If the base sheet's contentView is not a ViewGroup, no binding is created and initView
        // later does nothing.
        binding = RecommendDialogBinding.inflate(layoutInflater, contentView as? ViewGroup ?: return root, true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preselectedCircles = arguments?.let {
            // Android 13 added the typed getter; older releases fall back to the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(ARG_KEY_TRANSFER_PARAMS, CircleInfoDTO::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList(ARG_KEY_TRANSFER_PARAMS)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, since the fragment can outlive its
        // view.
        binding = null
    }

    override fun initView(panelView: View) {
        binding?.let {
            bindViews(it, preselectedCircles)
        }
    }

    private fun bindViews(binding: RecommendDialogBinding, circleList: List<CircleInfoDTO>?) {
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        // With no item animator, selection changes redraw without a change animation.
        binding.recyclerView.itemAnimator = null
        binding.titleBar.setIsTitleCenterStyle(true)
        binding.titleBar.setTitle(CommunityRes.string.circle_recommend_title)
        selectedAdapter = CircleRecommendAdapter()
        binding.recyclerView.adapter = selectedAdapter
        binding.recommendButton.setOnClickListener {
            onRecommendClick?.invoke()
        }
        binding.confirmButton.setOnClickListener {
            // When nothing is selected, a hint toast is shown and the confirm listener is not
            // called.
            val selected = selectedAdapter.getSelectedCircles()
            if (selected.isEmpty()) {
                requireActivity().showToast(CommunityRes.string.circle_recommend_select_tips)
            } else {
                onConfirmListener?.invoke(selected)
            }
        }

        // A null or empty preselection leaves the adapter as it was created.
        if (!circleList.isNullOrEmpty()) {
            selectedAdapter.updateCircles(circleList)
        }
    }

    fun setOnRecommendListener(onRecommend: (() -> Unit)?) {
        // The listener is read only at click time and kept in a field, not in the arguments, so a
        // dialog the system re-creates has no listener until it is set again.
        this.onRecommendClick = onRecommend
    }

    /**
     * 监听圈子选择确定
     */
    fun setOnConfirmListener(listener: ((List<CircleInfoDTO>) -> Unit)?) {
        this.onConfirmListener = listener
    }

    companion object Factory {
        private const val ARG_KEY_TRANSFER_PARAMS = "key_transfer_params_for_arguments"

        /**
         * Arguments are set only for a non-empty list, so null and empty both give a dialog with
         * no arguments and no preselection. The parameter is an ArrayList because
         * putParcelableArrayList requires one.
         */
        fun newInstance(circleList: ArrayList<CircleInfoDTO>?): CircleRecommendDialog {
            val dialog = CircleRecommendDialog()
            if (!circleList.isNullOrEmpty()) {
                val bundle = Bundle().apply {
                    putParcelableArrayList(ARG_KEY_TRANSFER_PARAMS, circleList)
                }
                dialog.arguments = bundle
            }
            return dialog
        }
    }
}
