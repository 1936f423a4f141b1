/*
 * Data-binding base for a follow notification row. It exposes the avatar, nickname, title, time
 * text and the follow and unfollow loading buttons. It also holds the message, date formats and
 * current time variables, whose abstract setters the concrete binding implements. The getters
 * return the protected fields as they stand, which are null until assigned. The static inflate and
 * bind overloads end in the variants that name layout_item_follew_message_content, using the
 * default binding component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.button.COUILoadingButton;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_follew_message_content, a new follower with the buttons to follow back or unfollow.
 */
public abstract class FollowMessageBinding extends ViewDataBinding {
    public final ImageView userAvatar;
    public final TextView nickname;
    public final TextView messageTitle;
    public final TextView time;
    public final COUILoadingButton followButton;
    public final COUILoadingButton unfollowButton;

    protected SocialMessage mMessage;
    protected DateFormats mDateFormats;
    /**
     * A boxed Long, so it can hold null when no current time has been set.
     */
    protected Long mCurrentTime;

    protected FollowMessageBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView userAvatar,
            TextView nickname,
            TextView messageTitle,
            TextView time,
            COUILoadingButton followButton,
            COUILoadingButton unfollowButton) {
        super(bindingComponent, root, localFieldCount);
        this.userAvatar = userAvatar;
        this.nickname = nickname;
        this.messageTitle = messageTitle;
        this.time = time;
        this.followButton = followButton;
        this.unfollowButton = unfollowButton;
    }

    public SocialMessage getMessage() {
        return mMessage;
    }

    /**
     * Abstract here, so how setting the message affects the row is decided by the concrete
     * binding.
     */
    public abstract void setMessage(SocialMessage message);

    public DateFormats getDateFormats() {
        return mDateFormats;
    }

    public abstract void setDateFormats(DateFormats dateFormats);

    public Long getCurrentTime() {
        return mCurrentTime;
    }

    public abstract void setCurrentTime(Long currentTime);

    public static FollowMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FollowMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        // Every inflate overload ends here, inflating the row layout under the given parent and
        // attaching it only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_follew_message_content, root, attachToRoot, component);
    }}
    
    /**
     * Passes a null parent and no attachment, so the caller must add the returned root to a
     * container itself.
     */
    public static FollowMessageBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static FollowMessageBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FollowMessageBinding bind(View view, Object component) {{
        return (FollowMessageBinding) bind(component, view, R.layout.layout_item_follew_message_content);
    }}
}
