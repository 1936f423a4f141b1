/*
 * Shows a rotating-progress alert dialog whose title resource and cancelability come from the
 * arguments set by newInstance. When it is cancelled while hosted by
 * VerifySystemBasicMainActivity, that activity is finished as well.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.support.dialog.R
import androidx.fragment.app.DialogFragment

class VerifyRotatingFragment : DialogFragment() {
    companion object {
        val TAG = VerifyRotatingFragment::class.java.simpleName
        const val IS_CANCEL = "isCancel"
        const val TITLE = "title"

        /**
         * titleResId is passed to setTitle(Int), so it must be a string resource id.
         */
        fun newInstance(titleResId: Int, isCancel: Boolean): VerifyRotatingFragment {
            val bundle = Bundle()
            val verifyRotatingFragment = VerifyRotatingFragment()
            bundle.putInt(TITLE, titleResId)
            bundle.putBoolean(IS_CANCEL, isCancel)
            verifyRotatingFragment.arguments = bundle
            return verifyRotatingFragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isCanCancel = requireArguments().getBoolean(IS_CANCEL, false)
        val builder = COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating)
        builder.setCancelable(isCanCancel)
        // The flag is set on the DialogFragment as well as the builder, because DialogFragment
        // applies its own cancelable flag to the dialog it shows.
        isCancelable = isCanCancel
        // onCancel below does the same finish, so cancelling closes the main activity whichever
        // listener ends up firing.
        builder.setOnCancelListener {
            dismiss()
            if(activity is VerifySystemBasicMainActivity) {
                activity?.finish()
            }
        }
        val alertDialog = builder.create()
        // requireArguments already succeeded above, so this check always passes; a missing TITLE
        // reads as 0.
        if (arguments != null) {
            val title = requireArguments().getInt(TITLE)
            alertDialog.setTitle(title)
        }
        return alertDialog
    }

    /**
     * Cancellation, by back press or an outside touch, can only happen when isCancel was true.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (activity is VerifySystemBasicMainActivity) {
            activity?.finish()
        }
    }
}
