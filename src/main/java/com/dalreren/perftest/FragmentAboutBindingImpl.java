/*
 * Fills the about page binding from its view tree and hooks each row's click to a method of the
 * current AboutActionListener. The only mutable state is mDirtyFlags, guarded by this object's
 * lock. setListener and invalidateAll set bits and request a rebind, and executeBindings takes the
 * mask, clears it and installs the click lambdas when either bit is set. The rows therefore call
 * whichever listener was current when the pending rebind ran.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binds about_fragment: each row calls its action on the listener. Dirty bits: 1 = listener,
 * 2 = full invalidate.
 */
public class FragmentAboutBindingImpl extends FragmentAboutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slots; slots 1 to 6, the
     * clickable rows, are absent here, and mapBindings finds them through their tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.logoView, 7);
        sViewsWithIds.put(R.id.appName, 8);
        sViewsWithIds.put(R.id.contentView, 9);
        sViewsWithIds.put(R.id.experienceProgram, 10);
    }

    private final ScrollView mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: for example,
        // appName comes from slot 8 and termsView from slot 1.
        super(bindingComponent, root, 0, (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[6], (CheckBox) bindings[10], (ImageView) bindings[7], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[3]);
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find these rows.
        termsView.setTag(null);
        permissionView.setTag(null);
        userAgreementView.setTag(null);
        policyView.setTag(null);
        openSourceView.setTag(null);
        deactivateView.setTag(null);
        setRootTag(root);
        // Leaves the mask at the full-invalidate bit, so the first executeBindings installs the
        // click actions if a listener is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.listener == variableId) {
            setListener((AboutActionListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setListener(AboutActionListener listener) {
        mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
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
        AboutActionListener listener = mListener;
        // Example: after construction the mask is 2, and setListener makes it 3. Then 3 & 3 is
        // non-zero, so the lambdas are set and the mask goes back to 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (listener != null) {
                // Each lambda captures the listener read above, so a later setListener takes
                // effect only after the next rebind.
                termsView.setOnClickListener(v -> listener.openTermsAndConditions());
                permissionView.setOnClickListener(v -> listener.openAppPermission());
                userAgreementView.setOnClickListener(v -> listener.openUserAgreement());
                policyView.setOnClickListener(v -> listener.showPolicyDialog());
                openSourceView.setOnClickListener(v -> listener.openOpenSource());
                deactivateView.setOnClickListener(v -> listener.onDeactivateClick(deactivateView));
            }
        }
    }
}
