/*
 * Stand-in for the kit's sticker sheet dialog (com.coui.appcompat.panel.StickerBottomSheetDialog):
 * a COUIBottomSheetDialog whose collapse requests (drag down, outside tap) a callback may refuse.
 */
package com.coui.appcompat.panel;

import android.content.Context;

import androidx.annotation.NonNull;

public class StickerBottomSheetDialog extends COUIBottomSheetDialog {

    /** Takes the dialog's back presses. */
    public interface OnBackInvokedLocalListener extends COUIBottomSheetDialog.OnBackInvokedLocalListener {
    }

    /** Asked before the sheet collapses; true keeps it open. */
    public interface DialogCollapsedCallback {
        boolean onCollapsed();
    }

    private DialogCollapsedCallback dialogCollapsedCallback;

    public StickerBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public void setDialogCollapsedCallback(DialogCollapsedCallback callback) {
        dialogCollapsedCallback = callback;
    }

    @Override
    public void cancel() {
        if (dialogCollapsedCallback != null && dialogCollapsedCallback.onCollapsed()) {
            getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
        super.cancel();
    }
}
