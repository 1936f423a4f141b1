package com.dalreren.perftest

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.oplus.community.data.ocs.api.ImageService
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Creating a circle through the create-circle view model: the name check, the cover upload and
 * the circle the server (its stand-in) then holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateCircleViewModelTest {

    private lateinit var viewModel: CreateCircleViewModel

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        viewModel = CreateCircleViewModel(DefaultCircleRepository(), DefaultImageRepository(RuntimeEnvironment.getApplication(), ServiceRegistry.getService(ImageService::class.java)))
    }

    /** The next test class starts signed out. */
    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun aNewCircleIsCreatedWithItsCoverAndItsNameIsThenTaken() {
        assertEquals(Result.Success(true), checkName("Night sky"))
        assertEquals(Result.Success(false), checkName("photography"))

        val circle = CircleInfo(cover(), "Night sky", "Stars and the moon", true, "Be kind")
        val created = viewModel.createCircleResult.awaitValue({ it !is Result.Loading }) { viewModel.setCircleInfo(circle) }

        assertTrue((created as Result.Success).data.toLong() > 0)
        assertEquals(Result.Success(false), checkName("Night sky"))
    }

    private fun checkName(name: String) =
        viewModel.nameDuplicateResult.awaitValue({ it !is Result.Loading }) { viewModel.setName(name) }

    private fun cover(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "cover.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }
}
