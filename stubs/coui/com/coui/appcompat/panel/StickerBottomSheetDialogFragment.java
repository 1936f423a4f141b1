/*
 * Stand-in for the kit's sticker sheet (com.coui.appcompat.panel.StickerBottomSheetDialogFragment):
 * a COUIBottomSheetDialogFragment that switches between the soft keyboard and a view covering the
 * keyboard's place (the sticker panel), can fill the screen, and can shake to ask for attention.
 */
package com.coui.appcompat.panel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class StickerBottomSheetDialogFragment extends COUIBottomSheetDialogFragment {

    private View coverUpView;
    private boolean imeVisible;

    @Override
    protected COUIBottomSheetDialog createBottomSheetDialog(Context context, int theme) {
        return new StickerBottomSheetDialog(context, theme);
    }

    @Override
    public StickerBottomSheetDialog getBottomSheetDialog() {
        return (StickerBottomSheetDialog) super.getBottomSheetDialog();
    }

    /** [view] takes the keyboard's place; [callback] hears the keyboard show and hide. */
    public void setSoftInputCoverUpView(View view, ImeVisibilityCallback callback) {
        coverUpView = view;
        Window window = getBottomSheetDialog() != null ? getBottomSheetDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (v, insets) -> {
            boolean visible = insets.isVisible(WindowInsetsCompat.Type.ime());
            if (visible != imeVisible) {
                imeVisible = visible;
                if (callback != null) {
                    callback.onVisibilityChanged(visible);
                }
            }
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }

    /** Hides the keyboard and shows the cover-up view in its place. */
    public void showSoftInputCoverUpView() {
        imeController(false);
        if (coverUpView != null) {
            coverUpView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the cover-up view, and shows the keyboard again if [showSoftInput]. */
    public void hideSoftInputCoverUpView(boolean showSoftInput) {
        if (coverUpView != null) {
            coverUpView.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            imeController(true);
        }
    }

    /** Lets the sheet fill the screen. */
    public void setIsMatchScreen(boolean matchScreen) {
        setIsShowInMaxHeight(matchScreen);
    }

    /** Shakes the sheet sideways, to say it stays open. */
    public void doFeedbackAnimation() {
        View view = getView();
        if (view != null) {
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 12f, -12f, 6f, -6f, 0f)
                    .setDuration(300)
                    .start();
        }
    }

    private void imeController(boolean show) {
        Window window = getBottomSheetDialog() != null ? getBottomSheetDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        WindowInsetsControllerCompat controller =
                new WindowInsetsControllerCompat(window, window.getDecorView());
        if (show) {
            controller.show(WindowInsetsCompat.Type.ime());
        } else {
            controller.hide(WindowInsetsCompat.Type.ime());
        }
    }
}
