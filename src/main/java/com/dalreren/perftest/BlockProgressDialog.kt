package com.dalreren.perftest

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A progress dialog that blocks the screen while a request runs: it cannot be cancelled and goes
 * away when dismissed.
 */
class BlockProgressDialog : DialogFragment() {

    init {
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext()).apply {
            setContentView(ProgressBar(context).apply { isIndeterminate = true })
            setCanceledOnTouchOutside(false)
        }
}
