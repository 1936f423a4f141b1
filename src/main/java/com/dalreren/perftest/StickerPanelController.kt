/*
 * Controls the sticker panel of a rich post editor through a PostHost set with setPostHost; with
 * no host set, each action does nothing or returns a default. syncStickerPanel flips the sticker
 * button's activated state and shows or hides the panel. It then attaches the focused edit text to
 * the panel so clicked stickers are logged, or detaches it. refreshStickerPanel runs that same
 * toggle only while the panel is visible.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.oplus.community.resources.R
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.widget.StickerPanelView

class StickerPanelController {
    private var postHost: PostHost? = null
    private fun buildExceedCountTips(): String {
        // A missing host gives a limit of 0, and with no activity the tip is an empty string.
        val limitCount = postHost?.stickerImageLimitCount ?: 0
        return postHost?.availableActivity?.resources?.getQuantityString(
            R.plurals.nova_community_image_sticker_span_exceed_count_tips,
            limitCount, limitCount
        ).orEmpty()
    }
    private fun onStickerClicked(sticker: Sticker) {
        postHost?.currentViewModel?.logInsertSticker(sticker)
    }

    /**
     * Returns the new selected state. When closing, it passes the recycler's bottom margin minus
     * the button height to the host, e.g. 120 - 40 = 80.
     */
    private fun toggleStickerButton(binding: ArticleRichBaseBinding): Boolean {
        val stickerButton = postHost?.getBtnSwitchSticker(binding) ?: return false
        val wasSelected = stickerButton.isActivated
        stickerButton.isActivated = wasSelected.not()

        if (wasSelected) {
            val buttonHeight = stickerButton.height
            val layoutParams = binding.richRecycler.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val buttonMargin = layoutParams.bottomMargin
                postHost?.modifyRecycleViewMarginBottom(binding, buttonMargin - buttonHeight)
            }
        }

        val stickerView: StickerPanelView? = postHost?.getStickerPanelView(binding)
        stickerView?.alpha = if (wasSelected) 0F else 1F
        stickerView?.visibility = if (wasSelected) View.GONE else View.VISIBLE
        return wasSelected.not()

    }

    private fun updateStickerPanel(binding: ArticleRichBaseBinding, shouldAttach: Boolean) {
        // Without a focused edit text, nothing is attached or detached.
        val mEditText = postHost?.getCurrentEditTextForFocus(binding) ?: return
        val stickerView: StickerPanelView? = postHost?.getStickerPanelView(binding)
        if (shouldAttach) {
            stickerView?.attachEditText(mEditText, ::onStickerClicked)
        } else {
            stickerView?.detachEditText(mEditText)
        }
    }

    fun refreshStickerPanel(binding: ArticleRichBaseBinding) {
        if (isStickerPanelVisible(binding)) {
            syncStickerPanel(binding)
        }
    }
    fun syncStickerPanel(binding: ArticleRichBaseBinding) {
        updateStickerPanel(binding, toggleStickerButton(binding))
    }
    fun pollIndexRange(): Pair<Int, Int> {
        // Falls back to 0 to 0 when there is no host or adapter.
        return postHost?.currentThreadAdapter?.getPollIndexRange() ?: (0 to 0)
    }
    fun isStickerPanelVisible(binding: ArticleRichBaseBinding): Boolean =
        postHost?.getStickerPanelView(binding)?.isVisible == true
    fun setPostHost(postCallback: PostHost?) {
        postHost = postCallback
    }

    fun showExceedCountTips() {
        val tips = buildExceedCountTips()
        postHost?.availableActivity?.showToast(tips)
    }
}
