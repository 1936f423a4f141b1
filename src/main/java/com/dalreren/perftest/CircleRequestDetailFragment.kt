/*
 * Fills the request detail from the parcelled CircleRequest in its arguments, and sends the
 * approve or reject choice to the view model with the request id. The view model's loading stream
 * decides what follows. On success the fragment shows a toast, posts the row position to the bus
 * when the caller gave one, and removes itself from the parent fragment manager. On failure it
 * shows the error.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.circle.entity.CircleRequest

/**
 * One join request opened from the request list (or a message): who asks and why, to approve or
 * reject. A handled request leaves the list ("event_circle_request_handled" with its row).
 */
class CircleRequestDetailFragment : BaseBindingFragment<FragmentCircleRequestDetailBinding>() {

    private val viewModel: CircleRequestViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_circle_request_detail

    @Suppress("DEPRECATION")
    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentCircleRequestDetailBinding) {
        // Without the request argument the view stays empty, and no click listeners or observer
        // are set.
        val request = arguments?.getParcelable<CircleRequest>("key_circle_request") ?: return
        val user = request.user
        loadAvatar(binding.userAvatar, user?.getIconUrl())
        binding.userName.text = user?.nickname
        binding.reason.text = request.content
        // Both buttons are enabled only while the request is still waiting, so a request that is
        // already handled cannot be sent again from here.
        binding.buttonApprove.isEnabled = request.isWaiting()
        binding.buttonReject.isEnabled = request.isWaiting()
        binding.buttonApprove.setOnClickListener { viewModel.handleCircleRequest(request.id, true) }
        binding.buttonReject.setOnClickListener { viewModel.handleCircleRequest(request.id, false) }
        viewModel.loading.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    requireContext().showToast(R.string.nova_community_submitted_successfully)
                    // The containsKey check matters because Bundle.getInt returns 0 for a missing
                    // key, which would post the first row's position.
                    arguments?.takeIf { it.containsKey("key_circle_request_position") }?.let {
                        LiveDataBus.getLiveData("event_circle_request_handled").value = it.getInt("key_circle_request_position")
                    }
                    // Removes only this fragment, through the manager that holds it.
                    parentFragmentManager.beginTransaction().remove(this).commit()
                }
                is Result.Failure -> result.showResultError(null)
                else -> Unit
            }
        }
    }
}
