/*
 * Exposes the chat layout's views as final fields: the toolbar, the refreshable message list and
 * its state view, the blocked notice, and the input row's add-image, text, sticker and send
 * controls with the sticker panel. Static methods inflate R.layout.fragment_chat or bind a tree
 * already inflated from it. Each shorter overload fills in the default component, and the
 * single-argument inflate also passes no parent and no attachment. The fields get their values
 * only from the constructor, which the subclass calls with the views it found.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.social.R;
import com.oplus.community.sticker.ui.widget.StickerPanelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_chat: the toolbar, the message list with its state, and the input bar with its sticker panel.
 */
public abstract class FragmentChatBinding extends ViewDataBinding {
    public final COUIToolbar toolbar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    /**
     * Typed as a StateLayout; the subclass finds this view by the state_layout id.
     */
    public final StateLayout errorView;
    public final TextView blockedGroup;
    public final LinearLayout inputLayout;
    public final ImageView buttonAddImage;
    public final EditText inputText;
    public final ImageView stickerButton;
    public final ImageView sendButton;
    public final StickerPanelView stickerPanelView;

    /**
     * The eleven views must come in this order, the same as the fields; the subclass passes slots
     * 1 to 11 in sequence.
     */
    protected FragmentChatBinding(Object bindingComponent, View root, int localFieldCount,
            COUIToolbar toolbar,
            SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView,
            StateLayout errorView,
            TextView blockedGroup,
            LinearLayout inputLayout,
            ImageView buttonAddImage,
            EditText inputText,
            ImageView stickerButton,
            ImageView sendButton,
            StickerPanelView stickerPanelView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.errorView = errorView;
        this.blockedGroup = blockedGroup;
        this.inputLayout = inputLayout;
        this.buttonAddImage = buttonAddImage;
        this.inputText = inputText;
        this.stickerButton = stickerButton;
        this.sendButton = sendButton;
        this.stickerPanelView = stickerPanelView;
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
    }}
    
    /**
     * With no parent, the root's layout params are not resolved against one, and the caller must
     * attach the root.
     */
    public static FragmentChatBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static FragmentChatBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * Reuses a tree inflated from fragment_chat rather than inflating a new one.
     */
    public static FragmentChatBinding bind(View view, Object component) {{
        return (FragmentChatBinding) bind(component, view, R.layout.fragment_chat);
    }}
}
