/*
 * Collects media selection limits and flags, with defaults taken from the SelectionSpec singleton,
 * and build turns them into a new SelectionSpec. setLimits validates the counts before storing
 * them. Per-type limits that are not set fall back to the overall count.
 */
package com.dalreren.perftest

import com.oplus.microfiche.entity.SelectionSpec

class MediaSelectionBuilder(
    private val mediaTypes: List<MediaKind>,
) {
    private var maxCount: Int = SelectionSpec.getInstance().maxCount
    private var maxImageCount: Int? = null
    private var maxVideoCount: Int? = null
    private var imageEnabled: Boolean = true
    private var videoEnabled: Boolean = true
    private var singleSelection: Boolean = SelectionSpec.getInstance().singleSelectionModeEnabled
    private var orderedSelection: Boolean = SelectionSpec.getInstance().orderedSelection
    private var filter: MediaFilter? = null
    private var selectedItems: Set<Any>? = null



    fun setImageEnabled(enabled: Boolean) {
        imageEnabled = enabled
    }

    fun setVideoEnabled(enabled: Boolean) {
        videoEnabled = enabled
    }

    fun setFilter(filter: MediaFilter): MediaSelectionBuilder = apply { this.filter = filter }

    fun setLimits(
        all: Int,
        image: Int? = null,
        video: Int? = null,
    ): MediaSelectionBuilder = apply {
        // Example: setLimits(9, 4) stores 9 and 4, and build uses 9 for videos. setLimits(10) or
        // setLimits(5, 6) throws IllegalArgumentException before any field changes.
        require(all <= 9) { "Maximum count of media files selected at a time cannot be greater than 9" }
        require(image == null || all >= image) { "Value 'image' count cannot be greater than 'all' count." }
        require(video == null || all >= video) { "Value 'video' count cannot be greater than 'all' count." }
        maxCount = all
        maxImageCount = image
        maxVideoCount = video
    }


    /**
     * Single selection holds only when it is enabled, images are enabled and mediaTypes contains
     * IMAGE. videoEnabled is passed through as it is, while imageEnabled affects only this flag.
     */
    fun build(): SelectionSpec {
        // The selected items and the filter are formatted only when set; otherwise null is passed.
        val formattedSelection = selectedItems?.let(SelectionFormatter::formatSet)
        val formattedFilter = filter?.let(SelectionFormatter::formatFilter)
        val defaultMaxCount = maxCount
        return SelectionSpec(
            mediaTypes,
            videoEnabled,
            defaultMaxCount,
            maxImageCount ?: defaultMaxCount,
            maxVideoCount ?: defaultMaxCount,
            singleSelection && imageEnabled && mediaTypes.contains(MediaKind.IMAGE),
            orderedSelection,
            formattedSelection,
            formattedFilter,
        )
    }


}
