/*
 * A typed handle for activity_chat in the social module. It exposes no views, so callers reach the
 * container through the root. Its static inflate and bind overloads default the component to
 * DataBindingUtil.getDefaultComponent() and delegate to ViewDataBinding with
 * R.layout.activity_chat.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of activity_chat, the private chat screen that holds ChatFragment in its container.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {

    /**
     * With no view fields, the constructor only forwards bindingComponent, root and
     * localFieldCount to ViewDataBinding.
     */
    protected ActivityChatBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
    }}
    
    public static ActivityChatBinding inflate(LayoutInflater inflater) {{
        // Uses a null parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }}
    
    public static ActivityChatBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivityChatBinding bind(View view, Object component) {{
        // The cast holds only for a view inflated from activity_chat.
        return (ActivityChatBinding) bind(component, view, R.layout.activity_chat);
    }}
}
