/*
 * Binds layout_result_filter through the ArticleSearchResultsBinding base, showing the current
 * sort and time filter labels. setSortParam and setTimeParam store their FilterParam in the
 * inherited field, set bit 0x1 or 0x2, notify and request a rebind, and invalidateAll sets 0x4.
 * executeBindings copies and clears the flags, then updates each title only when its own bit or
 * the invalidate bit is set. A sort-only change therefore leaves the time title as it was.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.search.R;

/**
 * Binds layout_result_filter.
 */
public class LayoutResultFilterBindingImpl extends ArticleSearchResultsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 3 to 6: the two spinners and two icons. The two titles in slots 1 and 2
        // are found through binding tags.
        sViewsWithIds.put(R.id.spinnerSort, 3);
        sViewsWithIds.put(R.id.spinnerTime, 4);
        sViewsWithIds.put(R.id.iconSort, 5);
        sViewsWithIds.put(R.id.iconTime, 6);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutResultFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutResultFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the two titles, two spinner containers and two icons to the base class in slot
        // order 1 to 6.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[6]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Only the expression-bound titles carry binding tags to clear; the id-mapped views have
        // none.
        titleSort.setTag(null);
        titleTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Example: flags 0x4 pass both masks (0x4 & 0x5 and 0x4 & 0x6 are nonzero), so a full
            // rebind writes both titles.
            mDirtyFlags = 0x4L;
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
        // Routes through the typed setters so bits and notifications are set the same way; any
        // other id returns false.
        if (BR.sortParam == variableId) {
            setSortParam((FilterParam) variable);
        } else if (BR.timeParam == variableId) {
            setTimeParam((FilterParam) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSortParam(FilterParam sortParam) {
        mSortParam = sortParam;
        synchronized (this) {
            // Bit 0x1 feeds the 0x5 mask for the sort title only.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sortParam);
        super.requestRebind();
    }

    @Override
    public void setTimeParam(FilterParam timeParam) {
        mTimeParam = timeParam;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.timeParam);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: sort set alone gives 0x1; 0x1 & 0x5 is 1, so the sort title is written, and 0x1
        // & 0x6 is 0, so the time title is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            titleSort.setText(mSortParam != null ? mSortParam.getValue() : null);
        }
        // A null param writes null text, so clearing the param also clears the title.
        if ((dirtyFlags & 0x6L) != 0) {
            titleTime.setText(mTimeParam != null ? mTimeParam.getValue() : null);
        }
    }
}
