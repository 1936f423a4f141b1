package com.dalreren.perftest

import android.app.Application
import com.oplus.community.sticker.ui.entity.ImageSticker
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * ST1: the sticker packs the server publishes reach the panel's pack list, and choosing one
 * downloads its zip, checks it and unpacks its stickers into the app's storage, where the app's
 * file provider serves them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerManagerTest {

    @Before
    fun setUp() {
        AppWiring.wire()
    }

    @Test
    fun theServersPackSyncsAndItsStickersArriveOnDisk() {
        StickerManager.checkForUpdates(force = true)
        val packs = runBlocking {
            withTimeout(10_000) { StickerManager.getSharedPacks().first { list -> list.any { it.name == "Smileys" } } }
        }
        val pack = packs.first { it.name == "Smileys" }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0, pack.selectedPosition)

        StickerManager.handleStickerPackSelected(pack)
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (pack.selectedPosition == 2) return@repeat
            Thread.sleep(50)
        }

        assertEquals(2, pack.selectedPosition)
        val stickers = pack.displayStickers!!.map { it as ImageSticker }
        assertEquals(listOf("Smile", "Wink"), stickers.map { it.name })
        stickers.forEach { sticker ->
            val file = File(StickerStorage.getRootDir(), "${sticker.folderName}/${sticker.contentFileName}")
            assertTrue(file.isFile)
            // The editor inserts a sticker by the app's file provider's address for it.
            val uri = StickerManager.getStickerUri(app, sticker)!!
            assertEquals(file.length(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.size.toLong())
        }
    }
}
