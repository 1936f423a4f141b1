package com.dalreren.perftest

import java.io.File

/**
 * Where downloaded sticker packs live: one folder per pack under the app's files.
 */
object StickerStorage {
    val instance: StickerStorage get() = this

    @get:JvmName("rootDirectory")
    val rootDir: File get() = File(AppComponent.instance.context.filesDir, "stickers")

    fun getRootDir(): File = rootDir
}
