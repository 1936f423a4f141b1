package com.dalreren.perftest

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.oplus.community.common.ui.R

/**
 * Base screen that can wrap its content layout in a global notices container.
 */
abstract class GlobalNoticeBaseFragment : BaseDataBindingActivity() {

    private var globalNoticesManager: GlobalNoticeController? = null

    /**
     * Returns true when the content should be wrapped in the global notices container.
     */
    protected open fun hasDisplayGlobalNotices(): Boolean = false

    /**
     * Flag passed on to the global notices controller when it is bound.
     */
    protected open fun hasGlobalNoticesStateEvent(): Boolean = false

    /**
     * Returns the notices state supplied to the global notices controller.
     */
    protected open fun getNoticesState(): GlobalNoticeController.NoticesState =
        GlobalNoticeController.NoticesState.UnHomePage

    override fun handleSpecialLayout() {
        handleGlobalNotice()
    }

    private fun handleGlobalNotice() {
        if (hasDisplayGlobalNotices()) {
            // Only a container binding is handled; any other binding is left unchanged.
            when (val binding = mBinding) {
                is ContainerGlobalNoticesBinding -> {
                    // The subclass layout is inflated separately and added into the container's
                    // content area.
                    val contentBinding =
                        DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(this),
                            getLayoutId(),
                            null,
                            false
                        )
                    binding.contentContainer.addView(contentBinding.root)
                    val manager = GlobalNoticeController()
                    globalNoticesManager = manager
                    manager.bind(
                        binding.noticesContainer,
                        this,
                        hasGlobalNoticesStateEvent(),
                        { getNoticesState() }
                    )
                    // Replaced last so later code sees the subclass layout binding instead of the
                    // container, while the controller keeps the notices views.
                    mBinding = contentBinding
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when notices were never shown, so there is nothing to release.
        globalNoticesManager?.release()
    }
    override fun generateViewDataBinding(): ViewDataBinding {
        // Must agree with handleGlobalNotice: the container layout is set only when notices are
        // shown, and its binding is replaced afterwards.
        return if (hasDisplayGlobalNotices()) {
            DataBindingUtil.setContentView(this, R.layout.container_global_notices)
        } else {
            super.generateViewDataBinding()
        }
    }
}
