/*
 * Fills an article card from three variables (the article, a CircleEventListener and the card's
 * position) and wires a click on the whole card back to the listener. All three variables share
 * one dirty bit, so any change schedules a full pass. Every time it runs, executeBindings clears
 * the bit, binds the author, title and like views, and replaces the click listener.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_circle_thread_article_item.
 */
public class LayoutCircleThreadArticleItemBindingImpl extends LayoutCircleThreadArticleItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The name, title and like views are located by id rather than by binding tag, filling
        // slots 1 to 3 of the four-slot array.
        sViewsWithIds.put(R.id.article_user_name, 1);
        sViewsWithIds.put(R.id.article_title, 2);
        sViewsWithIds.put(R.id.article_like, 3);
    }

    private final FrameLayout mboundView0;
    private final android.widget.TextView userName;
    private final android.widget.TextView title;
    private final android.widget.TextView like;
    private com.oplus.community.model.entity.CircleArticle mArticle;
    private CircleEventListener mViewModel;
    private Integer mPosition;
    private long mDirtyFlags = -1L;

    public LayoutCircleThreadArticleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutCircleThreadArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        userName = (android.widget.TextView) bindings[1];
        title = (android.widget.TextView) bindings[2];
        like = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        if (BR.article == variableId) {
            mArticle = (com.oplus.community.model.entity.CircleArticle) variable;
        } else if (BR.viewModel == variableId) {
            mViewModel = (CircleEventListener) variable;
        } else if (BR.position == variableId) {
            mPosition = (Integer) variable;
        } else {
            return false;
        }
        // Reached only for the three known ids, so an unknown id leaves the dirty bit and the
        // pending rebind unchanged.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        final com.oplus.community.model.entity.CircleArticle article = mArticle;
        final CircleEventListener viewModel = mViewModel;
        // A missing position defaults to 0 rather than unboxing null, which would throw.
        final int position = mPosition == null ? 0 : mPosition;
        // The second argument is passed as null; author and like binding are both delegated to
        // ThreadCardBindings with the same article and listener.
        ThreadCardBindings.bindAuthor(userName, null, article, viewModel, position);
        title.setText(article == null ? null : article.getContentTitle());
        ThreadCardBindings.bindLike(like, article, viewModel);
        // The lambda captures the values read in this pass, so a click reports that article and
        // position until the next pass installs a new listener. It does nothing while either the
        // article or the listener is null.
        mboundView0.setOnClickListener(v -> {
            if (article != null && viewModel != null) viewModel.onArticleClick(article, position);
        });
    }
}
