package com.dalreren.perftest

/**
 * The sticker panel's measures: it takes the room a soft keyboard would take.
 */
object StickerPanelConfig {
    /**
     * Two fifths of the screen height, the usual keyboard height, and never less than [minHeight].
     */
    fun panelHeight(minHeight: Int): Int {
        val screenHeight = AppComponent.instance.context.resources.displayMetrics.heightPixels
        return maxOf(minHeight, screenHeight * 2 / 5)
    }
}

/**
 * The sticker panel measures, as the panel reads them from the app.
 */
fun AppComponent.stickerConfig(): StickerPanelConfig = StickerPanelConfig
