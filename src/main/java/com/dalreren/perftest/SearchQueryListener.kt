/*
 * Forwards SearchView text changes and submits to lambdas set after construction, so a caller can
 * attach either one alone.
 */
package com.dalreren.perftest

import androidx.appcompat.widget.SearchView

class SearchQueryListener : SearchView.OnQueryTextListener {
    private var textChangeListener: ((query: String?) -> Boolean)? = null
    private var submitListener: ((query: String?) -> Boolean)? = null

    fun setTextChangeListener(listener: ((query: String?) -> Boolean)) {
        this.textChangeListener = listener
    }

    fun setSubmitListener(listener: ((query: String?) -> Boolean)) {
        this.submitListener = listener
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // An unset listener yields false, which tells SearchView the event was not handled; on
        // submit, SearchView then performs its default action.
        return textChangeListener?.invoke(newText) ?: false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return submitListener?.invoke(query) ?: false
    }
}
