package com.dalreren.perftest

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import com.oplus.community.resources.R as ResourcesR
import com.support.dialog.R as DialogR

/**
 * Base of the app's data-binding fragments: the view is the binding of [getLayoutId] (kept in
 * [mBinding] while the view exists) and subclasses set it up in [onViewInflated]. A fragment with a
 * notices container ([getNoticeContainerId]) shows the global notices of its page type
 * ([getTrackingType]) there and hears them appear and go ([onVisibilityChanged]).
 */
abstract class BaseBindingFragment<VB : ViewDataBinding> : Fragment() {

    @get:JvmName("getBindingOrNull")
    protected var mBinding: VB? = null

    private var noticeController: GlobalNoticeController? = null

    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    /** The layout is inflated and bound; pages that set up their views in onViewCreated skip it. */
    open fun onViewInflated(savedInstanceState: Bundle?, binding: VB) {
    }

    fun getMBinding(): VB? = mBinding

    /** Given to the video players of the screen: full screen changes go to [onFullScreenCallback]. */
    val videoActionCallback: VideoActionListener = object : VideoActionListener {
        override fun onFullScreenChanged(player: View) {
            onFullScreenCallback(player.parent === activity?.window?.decorView)
        }

        override fun onPlayStateChanged(player: View, isPlaying: Boolean) {
        }
    }

    /** A video player of the screen entered ([isFullScreen]) or left full screen. */
    open fun onFullScreenCallback(isFullScreen: Boolean) {
    }

    /** Id of the view the global notices show in, or null for none. */
    protected open fun getNoticeContainerId(): Int? = null

    protected open fun getTrackingType(): GlobalNoticeController.NoticesState =
        GlobalNoticeController.NoticesState.UnHomePage

    /** The global notices in the container became visible or hidden. */
    protected open fun onVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * View models whose constructors take the graph's repositories come from the Hilt factory of
     * the activity's graph (with this fragment's saved state); the others from the fragment's own.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val host = activity
            return if (host is GeneratedComponentManager<*>) {
                DefaultViewModelFactories.getActivityFactory(host, super.defaultViewModelProviderFactory)
            } else {
                super.defaultViewModelProviderFactory
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<VB>(inflater, getLayoutId(), container, false)
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mBinding ?: return
        binding.lifecycleOwner = viewLifecycleOwner
        getNoticeContainerId()?.let { id ->
            noticeController = GlobalNoticeController().also {
                it.bind(view.findViewById(id), viewLifecycleOwner, false, ::getTrackingType, ::onVisibilityChanged)
            }
        }
        onViewInflated(savedInstanceState, binding)
    }

    /** Shows the loading dialog over the screen until [hideLoading]. */
    fun showLoading() {
        if (loadingDialog?.isShowing == true) return
        loadingDialog = COUIAlertDialogBuilder(requireContext(), DialogR.style.COUIAlertDialog_Rotating)
            .setTitle(ResourcesR.string.nova_community_loading)
            .setCancelable(false)
            .show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideLoading()
        noticeController?.release()
        noticeController = null
        mBinding = null
    }
}
