package com.oplus.community.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.dalreren.perftest.NetworkEnvironment.EnvironmentHelper
import com.dalreren.perftest.PolicyDialogHelper
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SiteStateDetector

/**
 * This class decides which activity to open according to the condition
 *  in Domestic environment: split site selection capability, open site selection or splash
 *  the other environment: open splash after the policy check.
 */
class LauncherActivity : AppCompatActivity() {

    private fun openSiteSelection() {
        RouteBuilder.build("site/selection").navigate(this)
        finish()
    }

    private fun launch() {
        RouteBuilder.build("splash/activity").navigate(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)

        if (EnvironmentHelper.isDomesticEnvironment()) {
            if (SiteStateDetector.isSiteSplitEnabled()) {
                SiteStateDetector.prepareSiteSelection()
                openSiteSelection()
            } else {
                launch()
            }
        } else {
            PolicyDialogHelper.checkPolicy(this, true, ::launch)
        }
    }


}
