/*
 * Holds the quote sheet's root, toolbar and list, each looked up once at inflate time.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binding of quote_list, the sheet of a quoted passage: its title bar and the passage's rows.
 */
public final class QuoteListBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    private QuoteListBinding(@NonNull View rootView, @NonNull COUIToolbar toolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the inflated root, the view a caller adds or shows.
        return rootView;
    }

    @NonNull
    public static QuoteListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards only when asked. A null parent
        // is therefore usable only when attachToParent is false, since addView is called on the
        // parent.
        View root = inflater.inflate(R.layout.quote_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new QuoteListBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.recycler_view));
    }
}
