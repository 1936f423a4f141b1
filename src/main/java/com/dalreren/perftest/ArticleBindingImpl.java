/*
 * Binds fragment_article through a bit mask of pending changes: each setter stores its variable,
 * sets its bit and requests a rebind, and executeBindings later reads and clears the mask under
 * the same lock, refreshing only the views whose bits are set. Bit 0x1 is the user, 0x2 the error,
 * 0x4 the handler and 0x8 stands for everything, set by invalidateAll. The two included layouts
 * are invalidated, checked for pending work, given the lifecycle owner and executed together with
 * this binding.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oplus.community.circle.R;
import com.oplus.community.circle.ui.widget.CommentView;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.common.net.error.SpecialErrorInfo;
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_article from the author (userInfo), a load error the server explained (errorInfo)
 * and the handler that decides whether that error has its own page.
 */
public class ArticleBindingImpl extends ArticleBinding {
    /**
     * Fourteen slots: 0 is the root, 1 and 2 the avatar and name (located by their binding tags,
     * having no id entry), 3 the error container, 4 and 5 the included bindings, 6 to 13 the views
     * listed by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The root includes the reading progress into slot 4, and view 3 includes the
        // special-error layout into slot 5.
        sIncludes.setIncludes(0, new String[] {"layout_reading_task_progress"},
                new int[] {4}, new int[] {R.layout.layout_reading_task_progress});
        sIncludes.setIncludes(3, new String[] {"layout_threads_special_error_state"},
                new int[] {5}, new int[] {R.layout.layout_threads_special_error_state});
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.user_group, 8);
        sViewsWithIds.put(R.id.refreshLayout, 9);
        sViewsWithIds.put(R.id.article_recycler_view, 10);
        sViewsWithIds.put(R.id.loadingView, 11);
        sViewsWithIds.put(R.id.fab, 12);
        sViewsWithIds.put(R.id.commentView, 13);
    }

    private final LinearLayout mboundView0;
    private final FrameLayout mboundView3;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the single
     * all bit.
     */
    private long mDirtyFlags = -1L;

    public ArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[10],
                (CommentView) bindings[13],
                (FloatingActionButton) bindings[12],
                (StateLayout) bindings[11],
                (LayoutReadingTaskProgressBinding) bindings[4],
                (SmartRefreshLayout) bindings[9],
                (LayoutThreadsSpecialErrorStateBinding) bindings[5],
                (COUIToolbar) bindings[6],
                (TextView) bindings[7],
                (ImageView) bindings[1],
                (LinearLayout) bindings[8],
                (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags the layout gave bound views so they could be located.
        mboundView0.setTag(null);
        mboundView3 = (FrameLayout) bindings[3];
        mboundView3.setTag(null);
        userAvatar.setTag(null);
        userName.setTag(null);
        // Makes this binding the container of the included ones, so their rebind requests go
        // through it.
        setContainedBinding(readingProgress);
        setContainedBinding(specialError);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: the all bit already covers each variable.
            mDirtyFlags = 0x8L;
        }
        readingProgress.invalidateAll();
        specialError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (readingProgress.hasPendingBindings()) {
            return true;
        }
        if (specialError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.userInfo == variableId) {
            setUserInfo((UserInfo) variable);
        } else if (BR.errorInfo == variableId) {
            setErrorInfo((SpecialErrorInfo) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        synchronized (this) {
            // Only the user bit; executeBindings tests it with the all bit (mask 0x9) before
            // reloading the avatar and name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public void setErrorInfo(SpecialErrorInfo errorInfo) {
        mErrorInfo = errorInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorInfo);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentHandler handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        readingProgress.setLifecycleOwner(lifecycleOwner);
        specialError.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are watched (the constructor passes 0 as the field count), so no field
     * change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the mask in one locked step means a setter called during binding
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = mUserInfo;
        SpecialErrorInfo errorInfo = mErrorInfo;
        CommentHandler handler = mHandler;
        // Example: after setHandler alone the mask is 0x4, so 0x4 & 0x9 is 0 and the avatar is
        // left alone, while 0x4 & 0xe is nonzero and the error page is rebound.
        if ((dirtyFlags & 0x9L) != 0) {
            CommunityBindingsKt.loadAvatar(userAvatar, userInfo != null ? userInfo.getIconUrl() : null);
            userName.setText(userInfo != null ? userInfo.getNickname() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null handler hides the error page whatever errorInfo holds; otherwise the handler
            // decides from errorInfo.
            boolean hasSpecialError = handler != null && handler.hasSpecialError(errorInfo);
            specialError.getRoot().setVisibility(hasSpecialError ? View.VISIBLE : View.GONE);
            specialError.setSpecialErrorState(errorInfo);
            specialError.setHandler(handler);
        }
        // Included bindings run after this one's views, so they bind the error state and handler
        // just passed to them.
        executeBindingsOn(readingProgress);
        executeBindingsOn(specialError);
    }
}
