/*
 * Shows a panel for editing one text value and reports the outcome through optional callbacks set
 * by the caller. newInstance puts the EditProfileParams into the arguments bundle, and
 * onViewCreated reads them back before calling the base onViewCreated. initView then fills the
 * title, input text and length counter and wires the buttons. The view binding exists only between
 * onCreateView and onDestroyView. Listeners are read when events fire, so they can be set or
 * replaced at any time.
 */
package com.dalreren.perftest

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.profile.entity.EditProfileParams
import com.oplus.community.resources.R

class EditProfileFragment : COUIPanelFragment() {
    /**
     * Any of these callbacks may stay null; the matching event then does nothing.
     */
    private var submitListener: ((String) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var textChangedListener: ((String) -> Unit)? = null
    private var binding: EditPanelBinding? = null
    private var profileParams: EditProfileParams? = null

    /**
     * Returns null when there are no arguments, as with newInstance(null), or when nothing is
     * stored under the key; API 33 and up uses the typed getParcelable overload.
     */
    private fun readParamsFromArguments(): EditProfileParams? {
        return arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_TRANSFER_PARAMS_FOR_ARGUMENTS, EditProfileParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(KEY_TRANSFER_PARAMS_FOR_ARGUMENTS)
            }
        }
    }

    /**
     * With null params the title, text and counter keep their layout values, but submit and cancel
     * are still wired.
     */
    private fun bindContent(binding: EditPanelBinding, profileParams: EditProfileParams?) {
        if (profileParams != null) {
            binding.tvTitle.text = profileParams.title
            // When isUpdateName is true, input is single-line with emoji filtered, and only then do text
            // changes reach textChangedListener.
            if (profileParams.isUpdateName) {
                // Single line input
                binding.tvContent.apply {
                    setSingleLine()
                    maxLines = 1
                    filterEmojiInput(this)
                }
            }
            // A null preset leaves the field empty rather than setting an empty string.
            profileParams.text?.let {
                binding.tvContent.setText(it)
            }
            // Bind the input length limit to the tips view
            binding.tvContent.bindInputLimit(binding.limitTips, profileParams.limitSize) {
                if (profileParams.isUpdateName) {
                    textChangedListener?.invoke(binding.tvContent.text.toString())
                }
            }
            // The counter starts from the preset text length, or 0 without one, against limitSize.
            // For example, preset "abc" with limit 20 formats 3 and 20.
            binding.limitTips.text = getString(
                R.string.nova_community_rate_of_progress,
                profileParams.text?.length ?: 0,
                profileParams.limitSize
            )
            binding.tvContent.requestFocus()
        }
        // Submit passes the current text exactly as typed; it is not trimmed or length-checked
        // here.
        binding.btnSubmit.setOnClickListener {
            submitListener?.invoke(binding.tvContent.text.toString())
        }
        binding.btnCancel.setOnClickListener {
            cancelListener?.invoke()
        }
    }

    fun setCancelListener(listener: (() -> Unit)?) {
        this.cancelListener = listener
    }

    fun setTextChangedListener(listener: ((String) -> Unit)?) {
        this.textChangedListener = listener
    }

    fun setSubmitListener(listener: ((String) -> Unit)?) {
        submitListener = listener
    }

    override fun initView(rootView: View) {
        // Does nothing when onCreateView found no ViewGroup content view, because binding then
        // stays null.
        binding?.let { bindContent(it, profileParams) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val createView = super.onCreateView(inflater, container, savedInstanceState)
        // If the base panel's contentView is not a ViewGroup, no binding is made and the panel has
        // no edit fields.
        val viewGroup = contentView as? ViewGroup
        if (viewGroup != null) {
            // attachToParent is true, so the layout is added into contentView, while the view
            // returned stays the one the base created.
            binding = EditPanelBinding.inflate(layoutInflater, viewGroup, true)
        }
        return createView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; the next onCreateView
        // inflates a fresh binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before the base's onViewCreated, which binds the panel (initView) with them.
        profileParams = readParamsFromArguments()
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        private const val KEY_TRANSFER_PARAMS_FOR_ARGUMENTS = "key_transfer_params_for_arguments"

        /**
         * Creates a new instance of [EditProfileFragment].
         * @param profileParams Data that used to initial the values of this view.
         */
        fun newInstance(profileParams: EditProfileParams?): EditProfileFragment {
            return EditProfileFragment().apply {
                // With null params no bundle is set, so readParamsFromArguments later yields null.
                if (profileParams != null) {
                    arguments = Bundle().apply {
                        putParcelable(KEY_TRANSFER_PARAMS_FOR_ARGUMENTS, profileParams)
                    }
                }
            }
        }
    }
}
