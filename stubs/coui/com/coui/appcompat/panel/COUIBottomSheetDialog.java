/*
 * Stand-in for the vendor UI kit's bottom sheet dialog (com.coui.appcompat.panel
 * .COUIBottomSheetDialog): Material's BottomSheetDialog, whose back presses can go to a listener
 * instead of closing it.
 */
package com.coui.appcompat.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {

    /** Takes the dialog's back presses. */
    public interface OnBackInvokedLocalListener {
        void onBackInvokedLocal();
    }

    private OnBackInvokedLocalListener onBackInvokedLocalListener;
    private boolean followWindowChange;

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (onBackInvokedLocalListener != null) {
                onBackInvokedLocalListener.onBackInvokedLocal();
            }
        }
    };

    public COUIBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        getOnBackPressedDispatcher().addCallback(backCallback);
    }

    public void setOnBackInvokedLocalListener(OnBackInvokedLocalListener listener) {
        onBackInvokedLocalListener = listener;
        backCallback.setEnabled(listener != null);
    }

    /** Tints the sheet's background with [color]. */
    public void setPanelBackgroundTintColor(int color) {
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    /** Whether the sheet resizes with its window (multi-window, rotation). */
    public void setFollowWindowChange(boolean follow) {
        followWindowChange = follow;
    }

    public boolean isFollowWindowChange() {
        return followWindowChange;
    }
}
