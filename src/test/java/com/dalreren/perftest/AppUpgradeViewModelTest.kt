package com.dalreren.perftest

import android.app.Application
import com.oplus.community.server.OperateArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The upgrade panel's download: the package of the version the server publishes is
 * downloaded into the cache and passes the app's SHA-256 check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpgradeViewModelTest {

    @Test
    fun theNewVersionsPackageIsDownloadedWhole() {
        AppWiring.wire()
        // Byte i is i mod 251, so the pattern repeats every 251 bytes; for example, index 300
        // holds 49.
        val apk = ByteArray(20_000) { (it % 251).toByte() }
        OperateArea.publishApk(AppWiring.server, 902L, "9.2", "Smaller downloads", apk)
        val repository = DefaultAppUpgradeRepository()
        val version = (runBlocking { repository.checkForUpdates() } as Result.Success).data
        val viewModel = AppUpgradeViewModel(repository)

        // The block starts the download, and the first state that is not Progress is taken. The
        // cast fails the test unless that state is Completed.
        val state = viewModel.downloadStates.awaitValue({ it.peekContent() !is DownloadState.Progress }) {
            viewModel.downloading(version)
        }.peekContent() as DownloadState.Completed

        assertArrayEquals(apk, state.file.readBytes())
    }
}
