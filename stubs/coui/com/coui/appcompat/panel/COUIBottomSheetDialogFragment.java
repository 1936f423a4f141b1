/*
 * Stand-in for the vendor UI kit's bottom sheet (com.coui.appcompat.panel
 * .COUIBottomSheetDialogFragment): a dialog fragment that shows its main COUIPanelFragment in a
 * COUIBottomSheetDialog, hands the page's key, back and outside-touch listeners to the dialog,
 * and tells the page when it shows.
 */
package com.coui.appcompat.panel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** Hears the sheet closing. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private final int containerId = View.generateViewId();
    private COUIPanelFragment mainPanelFragment;
    private OnDismissListener onDismissListener;
    private boolean firstShowCollapsed;
    private boolean showInMaxHeight;
    private boolean draggable = true;
    private boolean canPullUp = true;
    private boolean shown;
    private int peekHeight = -1;
    private int height = -1;

    public COUIPanelFragment getMainPanelFragment() {
        return mainPanelFragment;
    }

    /** The page the sheet shows. */
    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanelFragment = fragment;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    /** Opens the sheet collapsed to its peek height instead of expanded. */
    public void setFirstShowCollapsed(boolean collapsed) {
        firstShowCollapsed = collapsed;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Opens the sheet at the full height of the window. */
    public void setIsShowInMaxHeight(boolean maxHeight) {
        showInMaxHeight = maxHeight;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** False keeps the sheet at the height of its content: it cannot be pulled up higher. */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public COUIBottomSheetDialog getBottomSheetDialog() {
        return (COUIBottomSheetDialog) getDialog();
    }

    /** The dialog the sheet is shown in. */
    protected COUIBottomSheetDialog createBottomSheetDialog(Context context, int theme) {
        return new COUIBottomSheetDialog(context, theme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return createBottomSheetDialog(requireContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        frame.setId(containerId);
        int frameHeight = showInMaxHeight ? ViewGroup.LayoutParams.MATCH_PARENT
                : height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frameHeight));
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && mainPanelFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, mainPanelFragment)
                    .commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        COUIBottomSheetDialog dialog = getBottomSheetDialog();
        if (dialog == null) {
            return;
        }
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        behavior.setDraggable(draggable);
        if (!canPullUp) {
            behavior.setFitToContents(true);
        }
        if (peekHeight > 0) {
            behavior.setPeekHeight(peekHeight);
        }
        behavior.setSkipCollapsed(!firstShowCollapsed);
        if (!shown) {
            behavior.setState(firstShowCollapsed ? BottomSheetBehavior.STATE_COLLAPSED
                    : BottomSheetBehavior.STATE_EXPANDED);
        }
        COUIPanelFragment panel = currentPanel();
        if (panel != null) {
            dialog.setOnBackInvokedLocalListener(panel.getOnBackInvokedLocalListener());
            dialog.setOnKeyListener((d, keyCode, event) -> {
                DialogInterface.OnKeyListener listener = panel.getDialogOnKeyListener();
                if (listener == null || (keyCode == KeyEvent.KEYCODE_BACK
                        && panel.getOnBackInvokedLocalListener() != null)) {
                    return false;
                }
                return listener.onKey(d, keyCode, event);
            });
            View outside = dialog.findViewById(com.google.android.material.R.id.touch_outside);
            if (outside != null && panel.getOutSideViewOnTouchListener() != null) {
                outside.setOnTouchListener(panel.getOutSideViewOnTouchListener());
            }
        }
        if (!shown) {
            shown = true;
            if (panel != null) {
                panel.onShow(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private COUIPanelFragment currentPanel() {
        if (mainPanelFragment != null) {
            return mainPanelFragment;
        }
        androidx.fragment.app.Fragment fragment = getChildFragmentManager().findFragmentById(containerId);
        return fragment instanceof COUIPanelFragment ? (COUIPanelFragment) fragment : null;
    }
}
