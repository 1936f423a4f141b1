/*
 * Implements the picture section as a parent binding with two included child bindings. The
 * constructor registers both children, and invalidateAll, hasPendingBindings and setLifecycleOwner
 * each reach the children as well as this binding. On each pass, executeBindings uses the image
 * count to decide which of the three picture views is visible, passes the article and listener
 * down, and runs the children's bindings in the same pass. The setters follow the usual pattern:
 * store the variable, set its bit, notify the change and request a rebind.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.oplus.community.common.ui.R;
import com.oplus.community.common.ui.widget.SquareNineView;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binds layout_common_circle_thread_moment_images: a moment's one picture (bindArticleImages), its
 * two pictures or its first three and how many more (the included _two and _more layouts); no
 * picture area for a moment without pictures.
 */
public class CircleThreadMomentImagesBindingImpl extends CircleThreadMomentImagesBinding {
    /**
     * Four slots: the root at 0, the SquareNineView at 1, and the two included layouts at 2 and 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 places the includes inside the root view; the names, slot numbers and layout ids
        // are parallel arrays and must stay in the same order.
        sIncludes.setIncludes(0,
                new String[]{"layout_common_circle_thread_moment_images_two", "layout_common_circle_thread_moment_images_more"},
                new int[]{2, 3},
                new int[]{R.layout.layout_common_circle_thread_moment_images_two, R.layout.layout_common_circle_thread_moment_images_more});
        sViewsWithIds.put(R.id.images, 1);
    }

    private final FrameLayout mboundView0;
    private final SquareNineView images;
    private final LayoutCommonCircleThreadMomentImagesTwoBinding imagesTwo;
    private final LayoutCommonCircleThreadMomentImagesMoreBinding imagesMore;
    private long mDirtyFlags = -1L;

    public CircleThreadMomentImagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 4 must match the slots used in sIncludes and sViewsWithIds, or the casts
        // below read the wrong entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CircleThreadMomentImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        images = (SquareNineView) bindings[1];
        imagesTwo = (LayoutCommonCircleThreadMomentImagesTwoBinding) bindings[2];
        setContainedBinding(imagesTwo);
        imagesMore = (LayoutCommonCircleThreadMomentImagesMoreBinding) bindings[3];
        setContainedBinding(imagesMore);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full rebind also redraws the two-picture and
        // more-picture layouts.
        imagesTwo.invalidateAll();
        imagesMore.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when this mask is nonzero or when either child still has bindings to run.
        return imagesTwo.hasPendingBindings() || imagesMore.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded to both children so that they observe through the same owner as this binding.
        imagesTwo.setLifecycleOwner(lifecycleOwner);
        imagesMore.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.article == variableId) {
            setArticle((CircleArticle) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((CircleEventListener) variable);
            return true;
        }
        if (BR.position == variableId) {
            setPosition((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setArticle(CircleArticle article) {
        this.mArticle = article;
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
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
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
        CircleArticle article = mArticle;
        CircleEventListener viewModel = mViewModel;
        // A null article counts as zero images.
        int imageCount = article != null ? article.getImageCount() : 0;
        // Example: with 0 images the whole section is GONE; 1 image shows only the square grid, 2
        // show only the two-picture include, and 3 or more show only the more include.
        mboundView0.setVisibility(imageCount > 0 ? View.VISIBLE : View.GONE);
        images.setVisibility(imageCount == 1 ? View.VISIBLE : View.GONE);
        // Called on every pass whatever the count, so the grid view is filled even when it is
        // hidden.
        CommunityBindingsKt.bindArticleImages(images, article, viewModel);
        imagesTwo.getRoot().setVisibility(imageCount == 2 ? View.VISIBLE : View.GONE);
        // Both children receive the article and listener on every pass, whether they are visible
        // or not.
        imagesTwo.setArticle(article);
        imagesTwo.setViewModel(viewModel);
        imagesMore.getRoot().setVisibility(imageCount > 2 ? View.VISIBLE : View.GONE);
        imagesMore.setArticle(article);
        imagesMore.setViewModel(viewModel);
        // Runs the children's pending bindings now, so the values set above reach their views in
        // this same pass.
        executeBindingsOn(imagesTwo);
        executeBindingsOn(imagesMore);
    }
}
