/*
 * Maps the divider layout's symbol view and stores the bean and action handler for the row's
 * holder to read. No variable is bound by id, and no rebind does any work.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import com.oplus.community.common.ui.widget.LiSymbolView;
import com.oplus.community.publisher.R;

/** Binds adapter_item_article_divider; its row's view holder fills the views. */
public class AdapterItemArticleDividerBindingImpl extends ArticleDividerBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the two-slot bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.li_entrances, 1);
    }

    public AdapterItemArticleDividerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AdapterItemArticleDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, null, (LiSymbolView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    /**
     * Only stores the value: no dirty flag and no rebind request follow.
     */
    @Override public void setBean(BaseCommentItem bean) { mBean = bean; }
    @Override public void setHandler(CommentActionHandler handler) { mHandler = handler; }

    /**
     * Rejects every variable id, so callers must use setBean and setHandler.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
