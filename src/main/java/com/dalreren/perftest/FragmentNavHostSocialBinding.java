/*
 * Inflates fragment_nav_host_social, or binds an already inflated view of it, and returns the
 * binding. The three inflate forms reduce to one call of inflateInternal with
 * R.layout.fragment_nav_host_social, using the default component when none is given. bind follows
 * the same path through ViewDataBinding.bind and casts.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of fragment_nav_host_social, an empty host page.
 */
public abstract class FragmentNavHostSocialBinding extends ViewDataBinding {

    protected FragmentNavHostSocialBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentNavHostSocialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentNavHostSocialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nav_host_social, root, attachToRoot, component);
    }}
    
    public static FragmentNavHostSocialBinding inflate(LayoutInflater inflater) {{
        // A null parent means the root comes back detached and without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }}
    
    public static FragmentNavHostSocialBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentNavHostSocialBinding bind(View view, Object component) {{
        // The layout ID chooses which binding is created for the view; the cast relies on it being
        // this layout.
        return (FragmentNavHostSocialBinding) bind(component, view, R.layout.fragment_nav_host_social);
    }}
}
