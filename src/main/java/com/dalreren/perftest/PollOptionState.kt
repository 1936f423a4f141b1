package com.dalreren.perftest

/**
 * Which poll option the user is picking an image for: its index while the media picker is open.
 */
class PollOptionState {

    private var selectedIndex = -1
    private var selectingMedia = false

    fun isSelectingMedia(): Boolean = selectingMedia

    fun setSelectingMedia(selecting: Boolean) {
        selectingMedia = selecting
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /** [item]'s option is the one an image is picked for. */
    fun setSelectedItem(item: ArticleBean) {
        selectedIndex = (item.content as? EditablePollItem)?.index ?: -1
        selectingMedia = true
    }

    fun clear() {
        selectedIndex = -1
        selectingMedia = false
    }
}
