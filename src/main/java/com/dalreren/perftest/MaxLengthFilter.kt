package com.dalreren.perftest

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Keeps a text within [maxLength] characters and tells the user with [errorMessageRes] when input
 * was cut.
 */
class MaxLengthFilter(
    private val context: Context,
    maxLength: Int,
    @StringRes private val errorMessageRes: Int,
) : InputFilter.LengthFilter(maxLength) {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = super.filter(source, start, end, dest, dstart, dend)
        if (result != null) {
            Toast.makeText(context, errorMessageRes, Toast.LENGTH_SHORT).show()
        }
        return result
    }
}
