/*
 * Keeps one dirty flag for the whole layout: every setter stores its value and marks everything
 * dirty, and the next executeBindings clears the flag and pushes the check box state. Each view is
 * found with findViewById, and no observable fields are tracked, so only setter calls cause a
 * rebind.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.oplus.microfiche.R;
import com.oplus.microfiche.internal.entity.MediaItem;
import com.oplus.microfiche.internal.widget.MediaCheckBox;
import com.oplus.microfiche.ui.MediaBindingsKt;
import eightbitlab.com.blurview.BlurView;

/**
 * Binds preview from its variables; its views are found by id.
 */
public class PreviewBindingImpl extends PreviewBinding {
    /**
     * Starts true so the first pass after construction binds; read and written only under this
     * object's lock.
     */
    private boolean mDirty = true;

    public PreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (FrameLayout) root.findViewById(R.id.rootContainer), (Toolbar) root.findViewById(R.id.toolbar), (ViewPager2) root.findViewById(R.id.viewPager), (TextView) root.findViewById(R.id.progressText), (View) root.findViewById(R.id.buttonMotionPhoto), (BlurView) root.findViewById(R.id.blurView), (View) root.findViewById(R.id.bottomBar), new CandidateRegion(root));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only viewModel and media are recognized here; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((SelectionViewModel) variable);
            return true;
        }
        if (BR.media == variableId) {
            setMedia((MediaItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSelectionStore(SelectionStoreImpl<MediaItem> selectionStore) {
        mSelectionStore = selectionStore;
        invalidateAll();
    }

    @Override
    public void setViewModel(SelectionViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setMedia(MediaItem media) {
        mMedia = media;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setter called during the pass marks the binding dirty
            // again for the next one.
            mDirty = false;
        }
        // With either variable null the check box keeps whatever state it was last bound to; for
        // example, setMedia before setViewModel binds nothing until the view model arrives.
        if (mViewModel != null && mMedia != null) {
            MediaBindingsKt.bindCheckableState(candidateRegion.checkBox, mViewModel, mMedia);
        }
    }
}
