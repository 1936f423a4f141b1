/*
 * Builds the cover binding from an eleven-slot array that mapBindings fills from the id table,
 * then hands the slots to the base constructor in order. With no variables and no dirty flags,
 * every binding hook is a no-op, so the views are driven only through the public fields.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.publisher.R;

/** Binds layout_threads_cover; it has no variables. Slot 0 is the cover content, slots 1 to 10 its views by id. */
public class LayoutThreadsCoverBindingImpl extends LayoutThreadsCoverBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's slot here must match the cast at the same index in the private constructor; a
        // mismatch would throw ClassCastException when the layout is bound.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_delete_cover, 2);
        sViewsWithIds.put(R.id.v_upload_mask, 3);
        sViewsWithIds.put(R.id.ll_upload, 4);
        sViewsWithIds.put(R.id.ci_loading, 5);
        sViewsWithIds.put(R.id.tv_loading, 6);
        sViewsWithIds.put(R.id.li_progress, 7);
        sViewsWithIds.put(R.id.tv_upload_fail, 8);
        sViewsWithIds.put(R.id.tv_upload_again, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }

    public LayoutThreadsCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 is one root slot plus the ten ids; null means the layout includes no other
        // bound layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private LayoutThreadsCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2],
                (View) bindings[3], (LinearLayout) bindings[4], (ProgressBar) bindings[5], (TextView) bindings[6],
                (ProgressBar) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (RecyclerView) bindings[10]);
        coverContent.setTag(null);
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) { return false; }
    /**
     * Empty because there is nothing to refresh, which is why hasPendingBindings always reports
     * false.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
