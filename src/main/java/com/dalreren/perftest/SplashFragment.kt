/*
 * Shows a splash page, then opens the main screen and finishes the host activity. Once the view
 * exists, a coroutine tied to the view's lifecycle loads the cached image, shows it for three
 * seconds and calls openMain. The skip button calls openMain directly. openMain cancels that
 * coroutine first, so after a skip the main screen is not opened a second time when the delay
 * ends.
 */
package com.dalreren.perftest

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.oplus.community.screens.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the cached splash image for a moment, then opens the main screen; the skip button opens it
 * at once. Without a cached image the main screen opens straight away.
 */
class SplashFragment : Fragment() {

    private var countdown: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.buttonSkip).setOnClickListener { openMain() }
        // The coroutine runs in the view lifecycle scope, so destroying the view cancels the wait
        // before it navigates.
        countdown = viewLifecycleOwner.lifecycleScope.launch {
            val image = SplashManager.getSplashImage()
            if (image != null) {
                ViewCompat.requireViewById<ImageView>(view, R.id.splash).setImageURI(Uri.fromFile(image))
                delay(SHOW_MILLIS)
            }
            openMain()
        }
    }

    /**
     * Nothing happens when there is no host activity or the activity is already finishing, so a
     * second call cannot open the main screen twice.
     */
    private fun openMain() {
        countdown?.cancel()
        val activity = activity ?: return
        if (activity.isFinishing) return
        RouteBuilder.build("main/activity").navigate(activity)
        activity.finish()
    }

    companion object {
        private const val SHOW_MILLIS = 3000L

        fun newInstance() = SplashFragment()
    }
}
