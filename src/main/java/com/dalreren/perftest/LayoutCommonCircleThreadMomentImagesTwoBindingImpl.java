/*
 * Keeps the article and listener for the two-picture layout and redraws both images from them.
 * setArticle and setViewModel store the value, set dirty bit 0x1 or 0x2 and request a rebind.
 * executeBindings then loads the article's first and second images. The two click listeners
 * installed by the constructor read the same fields when tapped, so they always use the newest
 * article and listener.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binds layout_common_circle_thread_moment_images_two: a moment's two pictures side by side. A tap
 * on a picture opens the picture viewer on it through the list's onArticleImageClick.
 */
public class LayoutCommonCircleThreadMomentImagesTwoBindingImpl extends LayoutCommonCircleThreadMomentImagesTwoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the two ids take slots 1 and 2 of the three that mapBindings
        // fills. The constructor reads them back by those numbers.
        sViewsWithIds.put(R.id.imageOne, 1);
        sViewsWithIds.put(R.id.imageTwo, 2);
    }

    private final ConstraintLayout mboundView0;
    private final ImageView imageOne;
    private final ImageView imageTwo;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public LayoutCommonCircleThreadMomentImagesTwoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutCommonCircleThreadMomentImagesTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        imageOne = (ImageView) bindings[1];
        // Each picture passes its fixed position, 0 or 1, as the index of the image to open.
        imageOne.setOnClickListener(v -> onImageClick((ImageView) v, 0));
        imageTwo = (ImageView) bindings[2];
        imageTwo.setOnClickListener(v -> onImageClick((ImageView) v, 1));
        setRootTag(root);
        invalidateAll();
    }

    /** Opens the picture viewer on the moment's picture {@code index}, shown in {@code image}. */
    private void onImageClick(ImageView image, int index) {
        // Copying both fields into locals keeps the check and the call on the same values if a
        // setter runs in between.
        CircleArticle article = mArticle;
        CircleEventListener viewModel = mViewModel;
        // Taps are ignored until both the article and the listener are set.
        if (article != null && viewModel != null) {
            viewModel.onArticleImageClick(article, image, index);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only the article and viewModel ids return true; any other id returns false.
        if (BR.article == variableId) {
            setArticle((CircleArticle) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((CircleEventListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setArticle(CircleArticle article) {
        this.mArticle = article;
        // The bit is set under the lock that executeBindings takes to clear the mask, so a change
        // after a pass starts remains pending.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CircleEventListener viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared before mArticle is read, so a setter during this pass triggers
        // another one. Both images are reloaded whatever bits were set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        CircleArticle article = mArticle;
        // With no article, null is passed to loadAttachmentImage for each image.
        CommunityBindingsKt.loadAttachmentImage(imageOne, article != null ? article.getFirstImage() : null);
        CommunityBindingsKt.loadAttachmentImage(imageTwo, article != null ? article.getSecondImage() : null);
    }
}
