/*
 * Holds the root of the signed-out sheet and its confirm button. inflate builds the layout, and
 * bind wraps a view already built from it. Unlike the data-binding classes, this one keeps no
 * dirty state and finds the button only once.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of bottom_sheet: the sheet telling a deactivated user they were signed out.
 */
public final class BottomSheetBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final Button confirmButton;

    private BottomSheetBinding(@NonNull View rootView, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still creates layout params from parent, and adding the root
        // afterwards lets one path serve both cases.
        View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        return new BottomSheetBinding(rootView, rootView.findViewById(R.id.confirm_button));
    }
}
