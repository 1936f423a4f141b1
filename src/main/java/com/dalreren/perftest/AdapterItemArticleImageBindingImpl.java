/*
 * Looks up the five views of the article image layout and hands them to the base binding, leaving
 * all filling and listeners to the row's holder. No variable is accepted and executeBindings does
 * nothing.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.oplus.community.common.ui.widget.ArticleImageItem;
import com.oplus.community.common.ui.widget.LiSymbolView;
import com.oplus.community.publisher.R;

/** Binds adapter_item_article_image; its row's view holder fills the views. */
public class AdapterItemArticleImageBindingImpl extends AdapterItemArticleImageBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 must match the order of the casts in the private constructor; changing one
        // index without the other casts the wrong view.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.article_image, 2);
        sViewsWithIds.put(R.id.image_overlay, 3);
        sViewsWithIds.put(R.id.li_info_view, 4);
        sViewsWithIds.put(R.id.tv_anchor, 5);
    }

    public AdapterItemArticleImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AdapterItemArticleImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (ArticleImageItem) bindings[2], (View) bindings[3], (LiSymbolView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    /**
     * Every id is refused, so nothing reaches mBean or mCallbackManager through setVariable.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
