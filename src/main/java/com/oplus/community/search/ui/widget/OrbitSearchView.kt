/*
 * A SearchView that reaches its inner text field after inflation so it can cap input length and
 * turn any editor action into a query submit.
 */
package com.oplus.community.search.ui.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView

class OrbitSearchView(context: Context, attrs: AttributeSet?) : SearchView(context, attrs) {
    private var searchAutoComplete: SearchAutoComplete? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Stays null if the view is built in code without inflation or the id lookup fails, and
        // then both setMaxLength and the editor-action hookup do nothing.
        searchAutoComplete = findViewById<View>(R.id.search_src_text) as? SearchAutoComplete
    }

    fun setMaxLength(max: Int) {
        searchAutoComplete?.run {
            // Replaces any existing filters rather than adding to them.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
        }
    }

    override fun setOnQueryTextListener(listener: SearchView.OnQueryTextListener?) {
        super.setOnQueryTextListener(listener)
        searchAutoComplete?.run {
            // Any IME action submits the current query and is consumed
            setOnEditorActionListener { _, _, _ ->
                listener?.onQueryTextSubmit(query.toString())
                true
            }
        }
    }
}
