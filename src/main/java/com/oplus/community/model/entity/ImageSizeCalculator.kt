package com.oplus.community.model.entity

/**
 * Sizes of images laid out at a given width.
 */
object ImageSizeCalculator {

    /**
     * The height that keeps the image's aspect ratio at [width]; an image of unknown size is
     * shown square.
     */
    fun calculateHeight(image: AttachmentInfoDTO, width: Int): Int {
        if (image.sourceWidth <= 0 || image.sourceHeight <= 0) {
            return width
        }
        return (width.toLong() * image.sourceHeight / image.sourceWidth).toInt()
    }
}
