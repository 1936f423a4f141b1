/*
 * Holds the views of a chat row showing an image the other user sent: its time, avatar and
 * picture, plus the MessageItem bound to them. The inflate overloads end in the four-argument one,
 * which inflates layout_item_chat_img_other. The bind overloads look up the binding of an existing
 * view of that layout and cast it. getBean returns mBean, which is null unless a subclass assigns
 * it; setBean is left to the subclass.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_chat_img_other, an image the other user sent.
 */
public abstract class LeftImageBinding extends ViewDataBinding {
    public final TextView time;
    public final ImageView userAvatar;
    public final ImageView image;

    /**
     * Read through getBean; stays null until a subclass sets it.
     */
    protected MessageItem mBean;

    /**
     * The views arrive in the order time, avatar, image; swapping the two ImageViews would put the
     * avatar where the picture belongs.
     */
    protected LeftImageBinding(Object bindingComponent, View root, int localFieldCount,
            TextView time,
            ImageView userAvatar,
            ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.time = time;
        this.userAvatar = userAvatar;
        this.image = image;
    }

    public MessageItem getBean() {
        return mBean;
    }

    public abstract void setBean(MessageItem bean);

    public static LeftImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        // The default component is whatever DataBindingUtil holds, possibly null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LeftImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_chat_img_other, root, attachToRoot, component);
    }}
    
    public static LeftImageBinding inflate(LayoutInflater inflater) {{
        // Inflates with no parent and without attaching it.
        return inflate(inflater, null, false);
    }}
    
    public static LeftImageBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LeftImageBinding bind(View view, Object component) {{
        return (LeftImageBinding) bind(component, view, R.layout.layout_item_chat_img_other);
    }}
}
