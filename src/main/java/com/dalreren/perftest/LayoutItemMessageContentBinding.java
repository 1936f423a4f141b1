package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_message_content, a notification of a comment, reply, mention or like, with the thread it is about.
 */
public abstract class LayoutItemMessageContentBinding extends ViewDataBinding {
    public final ImageView userAvatar;
    public final TextView nickname;
    public final TextView messageTitle;
    public final TextView time;
    public final TextView messageContent;
    public final LinearLayout original;
    public final ImageView originalImage;
    public final TextView originalContent;
    public final LinearLayout header;

    protected SocialMessage mMessage;
    protected DateFormats mDateFormats;
    protected Long mCurrentTime;
    protected FollowMessageViewModel mViewModel;

    protected LayoutItemMessageContentBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView userAvatar,
            TextView nickname,
            TextView messageTitle,
            TextView time,
            TextView messageContent,
            LinearLayout original,
            ImageView originalImage,
            TextView originalContent,
            LinearLayout header) {
        super(bindingComponent, root, localFieldCount);
        this.userAvatar = userAvatar;
        this.nickname = nickname;
        this.messageTitle = messageTitle;
        this.time = time;
        this.messageContent = messageContent;
        this.original = original;
        this.originalImage = originalImage;
        this.originalContent = originalContent;
        this.header = header;
    }

    public SocialMessage getMessage() {
        return mMessage;
    }

    public abstract void setMessage(SocialMessage message);

    public DateFormats getDateFormats() {
        return mDateFormats;
    }

    public abstract void setDateFormats(DateFormats dateFormats);

    public Long getCurrentTime() {
        return mCurrentTime;
    }

    public abstract void setCurrentTime(Long currentTime);

    public FollowMessageViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(FollowMessageViewModel viewModel);

    public static LayoutItemMessageContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LayoutItemMessageContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_message_content, root, attachToRoot, component);
    }}
    
    public static LayoutItemMessageContentBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static LayoutItemMessageContentBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LayoutItemMessageContentBinding bind(View view, Object component) {{
        return (LayoutItemMessageContentBinding) bind(component, view, R.layout.layout_item_message_content);
    }}
}
