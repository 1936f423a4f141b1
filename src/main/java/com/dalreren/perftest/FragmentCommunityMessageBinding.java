/*
 * Declares the binding for the community message page, a layout that exposes no views and has no
 * variables. Every static overload ends in inflateInternal or the base bind with
 * fragment_community_message. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of fragment_community_message, an empty page.
 */
public abstract class FragmentCommunityMessageBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observables the subclass watches; the implementation passes
     * 0.
     */
    protected FragmentCommunityMessageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentCommunityMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentCommunityMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_community_message, root, attachToRoot, component);
    }}
    
    public static FragmentCommunityMessageBinding inflate(LayoutInflater inflater) {{
        // A null parent with attach false leaves adding the root to a parent to the caller.
        return inflate(inflater, null, false);
    }}
    
    public static FragmentCommunityMessageBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentCommunityMessageBinding bind(View view, Object component) {{
        // The cast holds only for a view inflated from fragment_community_message.
        return (FragmentCommunityMessageBinding) bind(component, view, R.layout.fragment_community_message);
    }}
}
