/*
 * Declares the views of fragment_article and its three layout variables, which a subclass binds.
 * The constructor receives the views the subclass has already located, except the toolbar's post
 * button, which it finds itself. The static inflate and bind methods go through the data-binding
 * library, which picks the binding class from R.layout.fragment_article. Variables are read
 * through the getters here but written only through the abstract setters, so a subclass can record
 * what changed before it rebinds.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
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
 * Binding of fragment_article, an article with its comments: the toolbar (title and author, shown
 * once the header scrolls away), the reading-task progress, the pull-to-refresh list, its state
 * view, the special-error page, the jump-to-comments button and the comment bar.
 */
public abstract class ArticleBinding extends ViewDataBinding {
    public final RecyclerView articleRecyclerView;
    public final CommentView commentView;
    public final FloatingActionButton fab;
    public final StateLayout loadingView;
    /**
     * Bindings of included layouts rather than plain views; their own variables are set through
     * them.
     */
    public final LayoutReadingTaskProgressBinding readingProgress;
    public final SmartRefreshLayout refreshLayout;
    public final LayoutThreadsSpecialErrorStateBinding specialError;
    public final COUIToolbar toolbar;
    public final TextView toolbarTitle;
    public final ImageView userAvatar;
    public final LinearLayout userGroup;
    public final TextView userName;
    /** The preview's post button in the toolbar (hidden on the article page). */
    public final TextView post;

    /**
     * Backing fields of the layout variables, protected so the subclass writes them in its setters
     * and reads them when it binds, while other code goes through the accessors.
     */
    protected UserInfo mUserInfo;
    protected SpecialErrorInfo mErrorInfo;
    protected CommentHandler mHandler;

    /**
     * localFieldCount is the number of observable fields the subclass watches; the views arrive as
     * the subclass mapped them from the layout.
     */
    protected ArticleBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView articleRecyclerView,
            CommentView commentView,
            FloatingActionButton fab,
            StateLayout loadingView,
            LayoutReadingTaskProgressBinding readingProgress,
            SmartRefreshLayout refreshLayout,
            LayoutThreadsSpecialErrorStateBinding specialError,
            COUIToolbar toolbar,
            TextView toolbarTitle,
            ImageView userAvatar,
            LinearLayout userGroup,
            TextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.articleRecyclerView = articleRecyclerView;
        this.commentView = commentView;
        this.fab = fab;
        this.loadingView = loadingView;
        this.readingProgress = readingProgress;
        this.refreshLayout = refreshLayout;
        this.specialError = specialError;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.userAvatar = userAvatar;
        this.userGroup = userGroup;
        this.userName = userName;
        // Found by id from root instead of passed in; findViewById gives null when the inflated
        // layout has no view with that id.
        this.post = root.findViewById(R.id.post);
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Each setter is abstract so the implementation can mark which variable changed and schedule a
     * rebind.
     */
    public abstract void setUserInfo(UserInfo userInfo);

    public SpecialErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    public abstract void setErrorInfo(SpecialErrorInfo errorInfo);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    /**
     * Uses the default binding component set through DataBindingUtil; the four-argument form takes
     * an explicit one.
     */
    public static ArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_article, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root to a
     * container itself.
     */
    public static ArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleBinding bind(View view, Object component) {
        // view must be the root of a fragment_article layout, since the library chooses the
        // binding class from that layout id.
        return (ArticleBinding) bind(component, view, R.layout.fragment_article);
    }
}
