package com.dalreren.perftest

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Asks before content is hidden from the viewer: [title], [message], the confirming button
 * [positive] (running [onConfirm]) and a cancel button (running [onCancel]). None of these is
 * saved, so a dialog the system re-creates (after rotation or process death) closes itself.
 */
class HideContentDialog(
    private val title: String = "",
    private val message: String = "",
    private val positive: String = "",
    private val onConfirm: DialogInterface.OnClickListener? = null,
    private val onCancel: DialogInterface.OnClickListener? = null,
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive, onConfirm)
            .setNegativeButton(android.R.string.cancel, onCancel)
            .create()
}
