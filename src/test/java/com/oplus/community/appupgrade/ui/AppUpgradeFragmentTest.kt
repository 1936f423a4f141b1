package com.oplus.community.appupgrade.ui

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.dalreren.perftest.AppUpgradeViewModel
import com.dalreren.perftest.AppWiring
import com.dalreren.perftest.DefaultAppUpgradeRepository
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R
import com.oplus.community.server.OperateArea
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The update check of the main screen: the headless upgrade fragment asks the server stand-in for
 * the latest version and offers a newer one in the upgrade panel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpgradeFragmentTest {

    /** Hosts the fragment as the main screen does: the activity's factory makes the view model. */
    class Host : AppCompatActivity() {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory =
            viewModelFactory { initializer { AppUpgradeViewModel(DefaultAppUpgradeRepository()) } }
    }

    @Test
    fun aForegroundCheckOffersTheNewerVersionInThePanel() {
        AppWiring.wire()
        a.TheRouterServiceProvideInjecter.addRoutes()
        OperateArea.publish(AppWiring.server.store, "apk", mapOf("versionCode" to 900L, "versionName" to "9.0", "url" to "",
            "fileSize" to 2048L, "hashCode" to "", "forceUpdate" to 0, "releaseNote" to "Faster feeds", "type" to 1))
        val controller = Robolectric.buildActivity(Host::class.java)
        controller.get().setTheme(R.style.Theme_Community_DayNight)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(AppUpgradeFragment(), "upgrade").commitNow()

        LiveDataBus.getLiveData("event_check_app_upgrade").postValue(false)
        var waits = 0
        while (activity.supportFragmentManager.findFragmentByTag("app_upgrade_panel") == null && waits++ < 100) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper()

        val panel = activity.supportFragmentManager.findFragmentByTag("app_upgrade_panel")!!
            .childFragmentManager.fragments.filterIsInstance<AppUpgradePanelFragment>().single()
        val view = panel.requireView() as ViewGroup
        assertEquals("9.0", (view.getChildAt(1) as TextView).text.toString())
        assertEquals("Faster feeds", view.findViewById<TextView>(com.oplus.community.appupgrade.R.id.contentText).text.toString())
    }
}
