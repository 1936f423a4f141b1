/*
 * Declares the binding holder for the suggested-circle header above thread results. It exposes the
 * avatar, name, introduction and header container views, plus data and handler variables. Their
 * getters live here, and the subclass implements the setters by storing the value and scheduling a
 * rebind. The inflate overloads end in inflateInternal with item_header_interested, and the bind
 * overloads attach to a view already inflated from it.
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
import com.oplus.community.search.R;

/**
 * Binding of item_header_interested, the circle a search may be about, above the thread results.
 */
public abstract class ItemHeaderInterestedBinding extends ViewDataBinding {
    public final ImageView ifvCircleAvatar;
    public final TextView tvCircleName;
    public final TextView tvCircleIntroduce;
    /**
     * The container the subclass passes as the row to bind, separate from the root view.
     */
    public final LinearLayout itemHeader;

    /**
     * Last values set, null until then; the subclass binds the first circle of mData with
     * mHandler.
     */
    protected MightBeInterestedData mData;
    protected CircleEventListener mHandler;

    protected ItemHeaderInterestedBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ifvCircleAvatar,
            TextView tvCircleName,
            TextView tvCircleIntroduce,
            LinearLayout itemHeader) {
        super(bindingComponent, root, localFieldCount);
        this.ifvCircleAvatar = ifvCircleAvatar;
        this.tvCircleName = tvCircleName;
        this.tvCircleIntroduce = tvCircleIntroduce;
        this.itemHeader = itemHeader;
    }

    public MightBeInterestedData getData() {
        return mData;
    }

    public abstract void setData(MightBeInterestedData data);

    public CircleEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleEventListener handler);

    /**
     * Uses the default binding component when none is passed.
     */
    public static ItemHeaderInterestedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemHeaderInterestedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_header_interested, root, attachToRoot, component);
    }}
    
    /**
     * Inflates without a parent and without attaching it.
     */
    public static ItemHeaderInterestedBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ItemHeaderInterestedBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The cast requires a view inflated from item_header_interested.
     */
    public static ItemHeaderInterestedBinding bind(View view, Object component) {{
        return (ItemHeaderInterestedBinding) bind(component, view, R.layout.item_header_interested);
    }}
}
