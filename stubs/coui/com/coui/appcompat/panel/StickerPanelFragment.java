/*
 * Stand-in for the kit's sticker panel page (com.coui.appcompat.panel.StickerPanelFragment): the
 * COUIPanelFragment that pages shown in a StickerBottomSheetDialogFragment extend.
 */
package com.coui.appcompat.panel;

public class StickerPanelFragment extends COUIPanelFragment {
}
