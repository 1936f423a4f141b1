/*
 * Binds the layout_item_chat_img_mine layout, holding its time, warning, image, progress-container
 * and avatar views and the MessageItem shown in them. Every inflate overload ends in
 * inflateInternal with that layout id; the shorter ones fill in no parent, no attaching and the
 * default component. The bind overloads attach a binding to an existing view of the layout the
 * same way.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_chat_img_mine, an image the signed-in user sends or sent, with its progress or failure.
 */
public abstract class RightImageBinding extends ViewDataBinding {
    public final TextView time;
    public final ImageView warning;
    public final ImageView image;
    public final FrameLayout progressContainer;
    public final ImageView userAvatar;

    /**
     * Protected so that a subclass's setBean can store the item; getBean returns it as is.
     */
    protected MessageItem mBean;

    /**
     * Stores the views the subclass passes; bindingComponent, root and localFieldCount go to
     * ViewDataBinding.
     */
    protected RightImageBinding(Object bindingComponent, View root, int localFieldCount,
            TextView time,
            ImageView warning,
            ImageView image,
            FrameLayout progressContainer,
            ImageView userAvatar) {
        super(bindingComponent, root, localFieldCount);
        this.time = time;
        this.warning = warning;
        this.image = image;
        this.progressContainer = progressContainer;
        this.userAvatar = userAvatar;
    }

    public MessageItem getBean() {
        return mBean;
    }

    public abstract void setBean(MessageItem bean);

    public static RightImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static RightImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_chat_img_mine, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with no parent, leaving the root view unattached.
     */
    public static RightImageBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static RightImageBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static RightImageBinding bind(View view, Object component) {{
        return (RightImageBinding) bind(component, view, R.layout.layout_item_chat_img_mine);
    }}
}
