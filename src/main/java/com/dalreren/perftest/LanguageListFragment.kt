/*
 * Shows a selectable language list: inflation builds the adapter, starts observing the view model,
 * then asks it to refresh. Each emission replaces the adapter's items, and tapping an item marks
 * it selected, saves it through ActivityUtils and then calls killApp on the activity.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.oplus.community.profile.R
import com.oplus.community.resources.R.string

class LanguageListFragment : BaseDataBindingFragment<LanguageListBinding>() {

  private var adapter: LanguageListAdapter? = null
  private val viewModel: LanguageViewModel by viewModels()

  override fun getLayoutId(): Int = R.layout.fragment_language_list

  override fun onViewInflated(savedInstanceState: Bundle?, binding: LanguageListBinding) {
    setupRecyclerView(binding)
    observeData()
    loadData()
  }

  private fun setupRecyclerView(binding: LanguageListBinding) {
    val defaultLanguage = requireActivity().getString(
        string.nova_community_language_default_item_label
    )
    // Seeds the view model's selection with the localized default label before any data is loaded.
    viewModel.setSelectedLanguage(defaultLanguage)
    adapter = LanguageListAdapter(
      itemClickCallback = {
        adapter?.selectLanguage(it)
        ActivityUtils.saveLanguageInfo(it)
        ActivityUtils.killApp(requireActivity())
      })
    binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
    binding.recyclerView.adapter = adapter
  }

  private fun observeData() {
    // The emitted value is ignored; the list is re-read from viewModel.languages and copied into a
    // mutable list each time.
    viewModel.languageLiveData.observe(viewLifecycleOwner) { data ->
      adapter?.setLanguages(viewModel.languages.toMutableList())
    }
  }

  private fun loadData() {
    viewModel.refresh()
  }
}
