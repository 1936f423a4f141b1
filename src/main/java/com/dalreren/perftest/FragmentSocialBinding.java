/*
 * Declares the social tab binding's four view fields, fixed by a subclass constructor, and the
 * static ways to get one. The inflate overloads narrow to the four-argument form, which inflates
 * fragment_social with a given component. The bind overloads wrap a view already inflated from
 * that layout. Overloads without a component use DataBindingUtil's default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.social.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_social, the social tab: the toolbar, the list of notification rows and conversations, and the place the notice to turn notifications on shows in.
 */
public abstract class FragmentSocialBinding extends ViewDataBinding {
    public final COUIToolbar toolbar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout noticeContainer;

    protected FragmentSocialBinding(Object bindingComponent, View root, int localFieldCount,
            COUIToolbar toolbar,
            SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView,
            CoordinatorLayout noticeContainer) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.noticeContainer = noticeContainer;
    }

    public static FragmentSocialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSocialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_social, root, attachToRoot, component);
    }}
    
    public static FragmentSocialBinding inflate(LayoutInflater inflater) {{
        // Example: inflate(inflater) becomes inflate(inflater, null, false), then the default
        // component is added. The view therefore comes back unattached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }}
    
    public static FragmentSocialBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSocialBinding bind(View view, Object component) {{
        // The layout id tells the library which binding class to build for the view, which makes
        // this cast hold.
        return (FragmentSocialBinding) bind(component, view, R.layout.fragment_social);
    }}
}
