/*
 * Shows a list of languages in a RecyclerView, keeping its own copy of the items and passing the
 * click callback to each holder on bind. Selection is stored on the items themselves, so
 * selectLanguage marks every item whose code matches and redraws the whole list.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.LanguageInfoDTO

class LanguageListAdapter(private var itemClickCallback: ((LanguageInfoDTO) -> Unit)?) :
    RecyclerView.Adapter<LanguageViewHolder>() {

    private val items = mutableListOf<LanguageInfoDTO>()

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(languageList: MutableList<LanguageInfoDTO>?) {
        // A null or empty list leaves the current items unchanged, so the list cannot be cleared
        // through this method.
        if (languageList.isNullOrEmpty()) return
        items.clear()
        items.addAll(languageList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectLanguage(languageInfo: LanguageInfoDTO) {
        items.forEach { it.isSelected = (languageInfo.code == it.code) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(items[position], itemClickCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LanguageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }
}
