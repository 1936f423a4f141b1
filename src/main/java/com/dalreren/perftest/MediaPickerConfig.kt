/*
 * Holds media picker settings, set either directly through the mutable properties or through
 * Builder, whose build copies its fields into a new config.
 */
package com.dalreren.perftest

/**
 * Media picker configuration
 */

class MediaPickerConfig {

    var mediaType : MediaType = MediaTypeDefaults.ALL
    /**
     * The default comes from MaxItemsDefaults.defaultMaxItems(), called once for each new config.
     */
    var maxItems = MaxItemsDefaults.defaultMaxItems()
    var orderedSelection = false


    /**
     * Always reads null; any assigned value is discarded.
     */
    var extraConfig : ExtraConfig?
        get() = null
        set(value) {}
    var defaultTab : DefaultTab = DefaultTab.DEFAULT
    var previewEnabled = false
    var timeLimit: Long = 0

    /**
     * Offers setters only for media type, max items, ordering and tab, so previewEnabled and
     * timeLimit stay false and 0 in every built config.
     */
    class Builder{
        private var maxItems = MaxItemsDefaults.defaultMaxItems()
        private var mediaType : MediaType = MediaTypeDefaults.ALL
        private var orderedSelection: Boolean = false
        private var defaultTab : DefaultTab = DefaultTab.DEFAULT
        private var previewEnabled = false
        private var timeLimit : Long = 0

        fun mediaType(mediaType: MediaType) = apply { this.mediaType = mediaType }
        fun maxItems(maxItems : Int) = apply { this.maxItems = maxItems }
        fun orderedSelection(isOrdered : Boolean) = apply { this.orderedSelection = isOrdered }
        fun defaultTab(tab : DefaultTab) = apply { this.defaultTab = tab }


        fun build() : MediaPickerConfig {
            val config = MediaPickerConfig()
            config.mediaType = this.mediaType
            config.maxItems = this.maxItems
            config.orderedSelection = this.orderedSelection
            config.defaultTab = this.defaultTab
            config.previewEnabled = this.previewEnabled
            config.timeLimit = this.timeLimit
            config.extraConfig = null
            return config
        }
    }

}
