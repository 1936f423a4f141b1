/*
 * Shows report types in a RecyclerView backed by a CommonViewModel scoped to the host activity, so
 * other fragments of that activity can share the same instance. Once the view is inflated, it
 * sizes the list, attaches the adapter, starts loading and then observes the result. Each success
 * replaces the adapter's data, and failures go to ActivityUtils.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.oplus.community.common.ui.R

class CommonReportTypesFragment : BaseFragment<FragmentCommonReportTypesBinding>() {
    /**
     * Resolved lazily because requireActivity() fails before the fragment is attached.
     */
    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { requireActivity() }

    /**
     * The store, extras and factory all come from the activity when it provides them. Otherwise it
     * falls back to empty extras and the fragment's own default factory.
     */
    private val viewModel: CommonViewModel by createViewModelLazy(
        viewModelClass = CommonViewModel::class,
        storeProducer = { owner.viewModelStore },
        extrasProducer = {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_report_types
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentCommonReportTypesBinding) {
        val layoutParams = binding.recyclerView.layoutParams
        layoutParams.height = requireContext().screenHeight() - requireContext().statusBarHeight()
        val adapter = ReportTypesAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        viewModel.loadReportTypes()
        // Observing through viewLifecycleOwner stops updates when the view is destroyed, even if
        // the fragment itself lives on.
        viewModel.getReportTypes().observe(viewLifecycleOwner) { result ->
            updateAdapter(adapter, result)
        }
    }

    /**
     * States other than success or failure fall to the else branch and leave the list unchanged.
     */
    private fun updateAdapter(adapter: ReportTypesAdapter, result: Result<List<Any>>) {
        when (result) {
            is Result.Success -> {
                // Clear the previous data and add the new data.
                if (adapter.getData().isNotEmpty()) {
                    adapter.getData().clear()
                }
                adapter.getData().addAll(result.value)

                // Update the adapter.
                adapter.notifyDataSetChanged()
            }

            is Result.Failure -> {
                ActivityUtils.handleFailure(result)
            }

            else -> Unit
        }
    }
}
