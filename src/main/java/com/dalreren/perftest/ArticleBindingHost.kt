/*
 * Lets a view binding host expose an optional title, article and long counter, and hook into view
 * binding.
 */
package com.dalreren.perftest

import android.view.View
import androidx.databinding.ObservableLong
import com.oplus.community.model.entity.CircleArticle

interface ArticleBindingHost {
    val title: String? get() = null

    val article: CircleArticle? get() = null

    val observableLong: ObservableLong get() = ObservableLong()

    fun onBindView(view: View) {}

}
