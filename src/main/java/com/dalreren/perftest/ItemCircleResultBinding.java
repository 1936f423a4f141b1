/*
 * Declares the data-binding holder for a searched circle's row. It exposes three view fields and
 * three variables: data, position and handler. Their getters live here, and
 * ItemCircleResultBindingImpl implements the setters by recording the value, marking it dirty and
 * scheduling a rebind. Every inflate overload ends in inflateInternal with the item_circle_result
 * layout, and the bind overloads attach to a view already inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.search.R;

/**
 * Binding of item_circle_result, a circle found by a search.
 */
public abstract class ItemCircleResultBinding extends ViewDataBinding {
    public final ImageView ifvCircleAvatar;
    public final TextView tvCircleName;
    public final TextView tvCircleIntroduce;

    /**
     * Last values passed to the setters, null until set; the subclass reads them when it rebinds,
     * and binds a null position as 0.
     */
    protected com.oplus.community.common.entity.CircleInfoDTO mData;
    protected Integer mPosition;
    protected CircleEventListener mHandler;

    protected ItemCircleResultBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ifvCircleAvatar,
            TextView tvCircleName,
            TextView tvCircleIntroduce) {
        super(bindingComponent, root, localFieldCount);
        this.ifvCircleAvatar = ifvCircleAvatar;
        this.tvCircleName = tvCircleName;
        this.tvCircleIntroduce = tvCircleIntroduce;
    }

    public com.oplus.community.common.entity.CircleInfoDTO getData() {
        return mData;
    }

    public abstract void setData(com.oplus.community.common.entity.CircleInfoDTO data);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public CircleEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleEventListener handler);

    /**
     * Uses the default binding component when the caller gives none.
     */
    public static ItemCircleResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemCircleResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_circle_result, root, attachToRoot, component);
    }}
    
    /**
     * Inflates without a parent and without attaching, so the caller adds the root view itself.
     */
    public static ItemCircleResultBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ItemCircleResultBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The result is cast to this type, so the view must have been inflated from
     * item_circle_result.
     */
    public static ItemCircleResultBinding bind(View view, Object component) {{
        return (ItemCircleResultBinding) bind(component, view, R.layout.item_circle_result);
    }}
}
