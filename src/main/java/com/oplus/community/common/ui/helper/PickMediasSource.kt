package com.oplus.community.common.ui.helper

/**
 * What a pick offers ([InsertMediaHelper.showPickMediasDialog]): one image, several images, or
 * images and videos together.
 */
enum class PickMediasSource {
    SingleImage,
    MultipleImages,
    Mixed;

    companion object {
        /** The names the editors give the kinds: the article's and moment's menus offer both. */
        val BottomMenu = Mixed
        val AlbumApp = Mixed

        /** A poll option takes one image ([PICK_IMAGE]) or several ([MESSAGE]). */
        val PICK_IMAGE = SingleImage
        val MESSAGE = MultipleImages
    }
}
