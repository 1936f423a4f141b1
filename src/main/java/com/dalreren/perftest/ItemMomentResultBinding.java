/*
 * Declares the six views and three variables, data, position and handler, of the
 * item_moment_result binding; its subclass implements the setters and the binding logic. It has a
 * single image view, image. The static inflate and bind overloads create the layout or wrap a view
 * already inflated from it. They use the default binding component unless one is passed in.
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
 * Binding of item_moment_result, a moment found by a search, with its first image.
 */
public abstract class ItemMomentResultBinding extends ViewDataBinding {
    public final ImageView userAvatar;
    public final TextView userName;
    public final TextView content;
    public final ImageView image;
    public final TextView label;
    public final TextView commentAndLike;

    protected ArticleResultItem mData;
    /**
     * Boxed, so it may be null; the subclass passes 0 in that case.
     */
    protected Integer mPosition;
    /**
     * Passed to the shared result binder together with the data and position.
     */
    protected CircleEventListener mHandler;

    protected ItemMomentResultBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView userAvatar,
            TextView userName,
            TextView content,
            ImageView image,
            TextView label,
            TextView commentAndLike) {
        super(bindingComponent, root, localFieldCount);
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.content = content;
        this.image = image;
        this.label = label;
        this.commentAndLike = commentAndLike;
    }

    public ArticleResultItem getData() {
        return mData;
    }

    public abstract void setData(ArticleResultItem data);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public CircleEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleEventListener handler);

    public static ItemMomentResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemMomentResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        // Inflates item_moment_result under root, attaching it only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_moment_result, root, attachToRoot, component);
    }}
    
    public static ItemMomentResultBinding inflate(LayoutInflater inflater) {{
        // No parent and no attaching; the caller adds the root view itself.
        return inflate(inflater, null, false);
    }}
    
    public static ItemMomentResultBinding bind(View view) {{
        // Wraps a view already inflated from item_moment_result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemMomentResultBinding bind(View view, Object component) {{
        // The base bind returns a ViewDataBinding, hence the cast.
        return (ItemMomentResultBinding) bind(component, view, R.layout.item_moment_result);
    }}
}
