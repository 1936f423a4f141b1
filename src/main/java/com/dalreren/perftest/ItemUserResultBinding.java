/*
 * Abstract binding for one user in search results. It exposes the avatar, name and button views
 * and holds the user, its list position and the event handler. The setters are left to the
 * subclass so each one can mark its own dirty bit. The static inflate and bind overloads all end
 * in inflateInternal or the inherited bind with this layout, using the default binding component
 * when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.button.COUIButton;
import com.oplus.community.search.R;

/**
 * Binding of item_user_result, a user found by a search.
 */
public abstract class ItemUserResultBinding extends ViewDataBinding {
    public final ImageView userAvatar;
    public final TextView userName;
    public final COUIButton button;

    protected com.oplus.community.common.entity.UserInfo mData;
    /**
     * Boxed, so it may be null; the subclass passes 0 in that case.
     */
    protected Integer mPosition;
    protected CircleEventListener mHandler;

    protected ItemUserResultBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView userAvatar,
            TextView userName,
            COUIButton button) {
        super(bindingComponent, root, localFieldCount);
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.button = button;
    }

    public com.oplus.community.common.entity.UserInfo getData() {
        return mData;
    }

    public abstract void setData(com.oplus.community.common.entity.UserInfo data);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public CircleEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleEventListener handler);

    public static ItemUserResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemUserResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_user_result, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with no parent and without attaching, so the caller adds the root to a container
     * itself.
     */
    public static ItemUserResultBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ItemUserResultBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemUserResultBinding bind(View view, Object component) {{
        // Binds an already inflated view of item_user_result instead of inflating a new one.
        return (ItemUserResultBinding) bind(component, view, R.layout.item_user_result);
    }}
}
