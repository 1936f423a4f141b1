/*
 * Implements the text section. Each setter stores the article, listener or position, marks its bit
 * in the dirty mask, notifies the change and requests a rebind. executeBindings clears the mask
 * and writes the title and body from the article, passing the body through HtmlUtils.fromHtml and
 * then trimmed before it reaches the TextView.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binds layout_common_circle_thread_moment_content.
 */
public class CircleThreadMomentContentBindingImpl extends CircleThreadMomentContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots in the mapBindings array: the title view at 1, the content view at 2, and the root
        // FrameLayout at 0.
        sViewsWithIds.put(R.id.thread_title, 1);
        sViewsWithIds.put(R.id.thread_content, 2);
    }

    private final FrameLayout mboundView0;
    private final android.widget.TextView title;
    private final android.widget.TextView content;
    /**
     * Bits 0x1, 0x2 and 0x4 stand for the article, listener and position, and 0x8 for a full
     * invalidation; the value -1 holds every bit until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CircleThreadMomentContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CircleThreadMomentContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        title = (android.widget.TextView) bindings[1];
        content = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Must come after the views are assigned, because it schedules the first bind, which
        // writes to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value triggers the same full rewrite, because executeBindings does not
            // test individual bits.
            mDirtyFlags = 0x8L;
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
        // An unknown id returns false and leaves the fields alone; a known id is cast to the type
        // of its setter.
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
        // Position sets bit 0x4; if the article is already pending, the mask reads 0x1 | 0x4 =
        // 0x5.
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
        Integer position = mPosition;
        // A null article or a null title clears the title text instead of keeping the earlier
        // value.
        title.setText(article == null ? null : article.getContentTitle());
        // A null at either step leaves the body cleared; HTML parsing runs only for a non-null
        // string.
        String displayContent = article == null ? null : article.getDisplayContent();
        // A moment's text is posted as HTML: the row shows the text it holds.
        content.setText(displayContent == null ? null : HtmlUtilsKt.trimmed(HtmlUtils.INSTANCE.fromHtml(displayContent)));
    }
}
