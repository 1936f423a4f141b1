/*
 * Holds the sheet's root view and its two child views, found by id. inflate creates the view from
 * layout profile_sheet and then binds it, and bind can also wrap a view already inflated from that
 * layout.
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
 * Binding of profile_sheet: the entry to the site list and the close button.
 */
public final class ProfileSheetBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView profileItem;

    @NonNull
    public final Button closeButton;

    private ProfileSheetBinding(@NonNull View rootView, @NonNull TextView profileItem,
            @NonNull Button closeButton) {
        this.rootView = rootView;
        this.profileItem = profileItem;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the sheet's own root is returned and then added by
        // hand; the parent still supplies the layout params.
        View root = inflater.inflate(R.layout.profile_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileSheetBinding bind(@NonNull View rootView) {
        // Both ids must be present in the view, because the lookups go unchecked into fields
        // marked NonNull.
        return new ProfileSheetBinding(rootView, rootView.findViewById(R.id.profile_item),
                rootView.findViewById(R.id.close_button));
    }
}
