/*
 * Binds the poll duration row. setVariable stores the bean or callback manager and requests a
 * rebind. executeBindings then writes the days count from the bean's TimerContent into tvDays as a
 * plural string.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;

import com.oplus.community.publisher.R;

/** Binds adapter_item_article_poll_timer: the poll's duration in days. */
public class AdapterItemArticlePollTimerBindingImpl extends AdapterItemArticlePollTimerBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of two; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_days, 1);
    }

    /**
     * All bits start set until the constructor's invalidateAll narrows them to 4.
     */
    private long mDirtyFlags = -1L;

    public AdapterItemArticlePollTimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AdapterItemArticlePollTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only bean and callback manager are accepted; any other id returns false.
        if (BR.bean == variableId) {
            mBean = (BaseCommentItem) variable;
        } else if (BR.callbackManager == variableId) {
            mCallbackManager = (PublisherFormController) variable;
        } else {
            return false;
        }
        synchronized (this) {
            // One shared bit for either variable; executeBindings does not read it.
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With a null bean or content other than TimerContent, tvDays keeps its previous text.
        BaseCommentItem bean = mBean;
        if (bean != null && bean.getContent() instanceof TimerContent) {
            int days = ((TimerContent) bean.getContent()).getDays();
            // days is both the plural quantity and the format argument. Example in English: 1
            // picks the singular form, and 3 picks the plural form filled with 3.
            tvDays.setText(tvDays.getResources().getQuantityString(R.plurals.publisher_poll_days, days, days));
        }

    }
}
