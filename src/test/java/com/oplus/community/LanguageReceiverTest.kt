/*
 * Checks that the app's locale changes only when the locale broadcast arrives. After wiring, the
 * test sets French as the JVM default and expects LocaleManager to keep its old locale. Only after
 * LanguageReceiver handles ACTION_LOCALE_CHANGED should it report French. tearDown restores the
 * JVM default and notifies LocaleManager again, so later tests see the original locale.
 */
package com.oplus.community

import android.app.Application
import android.content.Intent
import com.dalreren.perftest.AppWiring
import com.dalreren.perftest.LocaleManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The app follows a change of the system's language when the locale broadcast arrives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageReceiverTest {

    /**
     * The default is captured when the test instance is built, before the test changes it.
     */
    private val before = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(before)
        // LocaleManager is notified again after the default is restored, so it does not keep
        // French for later tests.
        LocaleManager.onLocaleChanged()
    }

    @Test
    fun theLocaleBroadcastSwitchesTheAppsLanguage() {
        AppWiring.wire()
        val shown = LocaleManager.currentLocale()
        Locale.setDefault(Locale.FRENCH)
        // Changing the JVM default alone leaves the app's locale as it was.
        assertEquals(shown, LocaleManager.currentLocale())

        LanguageReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent(Intent.ACTION_LOCALE_CHANGED))
        assertEquals(Locale.FRENCH, LocaleManager.currentLocale())
    }
}
