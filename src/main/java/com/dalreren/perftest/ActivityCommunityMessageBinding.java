/*
 * Binds the activity_community_message layout, which exposes no named views, so the class adds
 * only the inflate and bind entry points. Each inflate overload ends at the four-argument form,
 * which asks the data binding library to inflate the layout with a given component. The bind pair
 * instead wraps an existing view of this layout. The local field count passed by the concrete
 * binding reaches the library's base class unchanged.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of activity_community_message, the notifications screen: a toolbar over the container of its message list.
 */
public abstract class ActivityCommunityMessageBinding extends ViewDataBinding {

    /**
     * Takes no view arguments, because the layout exposes no views by id.
     */
    protected ActivityCommunityMessageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityCommunityMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivityCommunityMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        // The library inflates the layout and creates the concrete binding for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_community_message, root, attachToRoot, component);
    }}
    
    public static ActivityCommunityMessageBinding inflate(LayoutInflater inflater) {{
        // Inflates with a null parent and no attaching, with the default component.
        return inflate(inflater, null, false);
    }}
    
    public static ActivityCommunityMessageBinding bind(View view) {{
        // Falls back to the default component held by DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivityCommunityMessageBinding bind(View view, Object component) {{
        // Looks the binding up by this layout's id, then casts the result to this type.
        return (ActivityCommunityMessageBinding) bind(component, view, R.layout.activity_community_message);
    }}
}
