/*
 * Looks up the video row's two hint texts and its progress bar and hands them to the base binding.
 * No variable is accepted and executeBindings does nothing, so the row's holder fills the views.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.oplus.community.publisher.R;

/** Binds adapter_item_article_video; its row's view holder fills the views. */
public class AdapterItemArticleVideoBindingImpl extends AdapterItemArticleVideoBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 must match the cast order in the private constructor.
        sViewsWithIds.put(R.id.tv_upload_fail_hints, 1);
        sViewsWithIds.put(R.id.tv_upload_again_hints, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    public AdapterItemArticleVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AdapterItemArticleVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ProgressBar) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    /**
     * Every id is refused; the holder sets the views directly.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
