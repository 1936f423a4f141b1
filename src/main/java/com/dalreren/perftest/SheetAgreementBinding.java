/*
 * View binding for sheet_agreement that keeps the inflated root and three views found by id, with
 * no variables or rebinding. inflate always builds the tree detached, attaches it to the parent on
 * request, and then goes through bind, the only place the views are looked up.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.oplus.community.resources.R;

/**
 * Binding of sheet_agreement: the agreement text with its agree and disagree buttons.
 */
public final class SheetAgreementBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button cancelButton;

    private SheetAgreementBinding(@NonNull View rootView, @NonNull TextView messageText,
            @NonNull Button confirmButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetAgreementBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root by hand keeps a single code path;
        // when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.sheet_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetAgreementBinding bind(@NonNull View rootView) {
        // Looking up views by id under rootView lets bind also serve a root that was inflated
        // elsewhere.
        return new SheetAgreementBinding(rootView, rootView.findViewById(R.id.message_text),
                rootView.findViewById(R.id.confirm_button), rootView.findViewById(R.id.cancel_button));
    }
}
