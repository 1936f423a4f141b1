package com.dalreren.perftest

import android.app.Application
import com.oplus.community.server.MessageArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The system notifications, against the server (its stand-in): a refresh after the only message
 * is gone leaves the list empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemMessageViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        SettingsStore.putEncryptedStringSync(AppComponent.instance.context, PublicKeyConfig.storageKey(), AppWiring.server.publicKey)
    }

    /** The next test class starts signed out. */
    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun aRefreshThatFindsNoMessageEmptiesTheList() {
        val viewModel = SystemMessageViewModel(SocialRepositoryImpl(EncryptUtil.create()))
        val dateFormats = NetworkEnvironment.getLocalizedConfig(Locale.getDefault())
        val system = MessageArea.tables(AppWiring.server.store).system
        val seeded = synchronized(AppWiring.server.store) { system.toList() }
        viewModel.messageResult.awaitValue { viewModel.loadMessages(true, dateFormats) }
        assertEquals(listOf("Welcome to the community."), viewModel.displayMessages.map { it.content })

        synchronized(AppWiring.server.store) { system.clear() }
        try {
            val (refresh, page) = viewModel.messageResult.awaitValue { viewModel.loadMessages(true, dateFormats) }
            assertTrue(refresh && page is Result.Success)
            assertEquals(emptyList<String?>(), viewModel.displayMessages.map { it.content })
        } finally {
            synchronized(AppWiring.server.store) { system.addAll(seeded) }
        }
    }
}
