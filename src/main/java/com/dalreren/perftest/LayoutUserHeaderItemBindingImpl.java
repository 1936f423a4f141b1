/*
 * Concrete profile-header binding. Each setter stores its variable, ORs in one dirty bit and
 * requests a rebind. Later, executeBindings takes and clears the bits and refreshes only the view
 * groups whose inputs are among them. Bits pile up between passes, so several setters in a row
 * cost one pass. With a null user the header shows empty text and zero counts, and with a null
 * handler the counts show plain numbers and every listener is removed.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.button.COUILoadingButton;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.common.ui.widget.AvatarLayout;
import com.oplus.community.common.entity.UserStatistics;

import com.oplus.community.profile.R;

/**
 * Binds layout_user_header_item: the user's avatar, names and signature, the counts (formatted
 * by the handler), and each count and button to the handler's action. Dirty bits: 1 = user,
 * 2 = userMedals, 4 = postCount, 8 = handler, 16 = full invalidate.
 */
public class LayoutUserHeaderItemBindingImpl extends LayoutUserHeaderItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all thirteen slots, 0 being the root LinearLayout, are found by binding tag
     * rather than by view id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    /**
     * Every bit is set at first; invalidateAll in the constructor replaces this with 0x10.
     */
    private long mDirtyFlags = -1L;

    public LayoutUserHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LayoutUserHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[7], (COUILoadingButton) bindings[4], (COUIButton) bindings[6], (COUILoadingButton) bindings[5], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[11], (AvatarLayout) bindings[1], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // mapBindings has already read these binding tags, so they are cleared to free each view's
        // tag.
        userAvatar.setTag(null);
        userName.setTag(null);
        userTag.setTag(null);
        buttonFollow.setTag(null);
        buttonUnfollow.setTag(null);
        buttonUnblock.setTag(null);
        buttonChat.setTag(null);
        userDesc.setTag(null);
        followingCount.setTag(null);
        followersCount.setTag(null);
        postsCount.setTag(null);
        medalsCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.user == variableId) {
            setUser((UserInfo) variable);
        } else if (BR.userMedals == variableId) {
            setUserMedals((ProfileUserMedals) variable);
        } else if (BR.postCount == variableId) {
            // Unboxes the Integer, so a null value here throws NullPointerException.
            setPostCount((Integer) variable);
        } else if (BR.handler == variableId) {
            setHandler((ProfileActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUser(UserInfo user) {
        mUser = user;
        // Only the flag update is locked, because executeBindings takes and clears the flags under
        // the same lock; a bit set during a pass is thus kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        // requestRebind schedules rather than runs a pass, so setUser then setHandler gives one
        // pass with flags 0x9.
        super.requestRebind();
    }

    @Override
    public void setUserMedals(ProfileUserMedals userMedals) {
        mUserMedals = userMedals;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userMedals);
        super.requestRebind();
    }

    @Override
    public void setPostCount(int postCount) {
        mPostCount = postCount;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.postCount);
        super.requestRebind();
    }

    @Override
    public void setHandler(ProfileActions handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to locals once, so the click lambdas below capture this pass's values.
        UserInfo user = mUser;
        ProfileUserMedals userMedals = mUserMedals;
        int postCount = mPostCount;
        ProfileActions handler = mHandler;
        // 0x11 is the user bit plus full invalidate, since these views depend on user alone.
        if ((dirtyFlags & 0x11L) != 0) {
            String nickname = user != null ? user.getNickname() : null;
            String tag = user != null ? user.getTag() : null;
            userAvatar.bindUser(user, null, null, false);
            userName.setText(nickname);
            userTag.setText(tag);
            // A null or empty tag hides the label with GONE so it takes no space.
            userTag.setVisibility(tag == null || tag.isEmpty() ? View.GONE : View.VISIBLE);
            userDesc.setText(user != null ? user.getSignature() : null);
        }
        // 0x19 is user, handler and full invalidate: counts come from user but are formatted by
        // handler, and the lambdas capture both. With flags 0x9 this block, the one above and the
        // posts block run, but not the medals block.
        if ((dirtyFlags & 0x19L) != 0) {
            UserStatistics statistics = user != null ? user.getUserStatistics() : null;
            long following = statistics != null ? statistics.getFollowingCount() : 0;
            long followers = statistics != null ? statistics.getFollowerCount() : 0;
            // Without a handler the raw number is used, e.g. 1500 following becomes "1500" inside
            // profile_following_count; with one, getFollowCount chooses the text.
            followingCount.setText(followingCount.getResources().getString(R.string.profile_following_count,
                    handler != null ? handler.getFollowCount(following) : String.valueOf(following)));
            followersCount.setText(followersCount.getResources().getString(R.string.profile_followers_count,
                    handler != null ? handler.getFollowCount(followers) : String.valueOf(followers)));
            // Visible only with a user, a handler, and isCurrentUser false; any other case hides
            // it.
            buttonChat.setVisibility(user != null && handler != null && !handler.isCurrentUser() ? View.VISIBLE : View.GONE);
            if (handler != null) {
                followingCount.setOnClickListener(v -> handler.onNavigateToFollowing());
                followersCount.setOnClickListener(v -> handler.onNavigateToFollowers());
                postsCount.setOnClickListener(v -> handler.onPostsClick());
                medalsCount.setOnClickListener(v -> handler.onMedalClick(user));
                buttonFollow.setOnClickListener(v -> handler.onFollowRequested());
                buttonUnfollow.setOnClickListener(v -> handler.onUnfollowRequested());
                buttonUnblock.setOnClickListener(v -> handler.unblock());
                buttonChat.setOnClickListener(v -> handler.openChat(user));
            } else {
                followingCount.setOnClickListener(null);
                followersCount.setOnClickListener(null);
                postsCount.setOnClickListener(null);
                medalsCount.setOnClickListener(null);
                buttonFollow.setOnClickListener(null);
                buttonUnfollow.setOnClickListener(null);
                buttonUnblock.setOnClickListener(null);
                buttonChat.setOnClickListener(null);
            }
        }
        // 0x15 is user, postCount and full invalidate.
        if ((dirtyFlags & 0x15L) != 0) {
            UserStatistics counts = user != null ? user.getUserStatistics() : null;
            // A nonzero postCount wins and 0 falls back to the thread count. For example,
            // postCount 0 with threadCount 12 shows 12, postCount 5 shows 5, and no user shows 0.
            int posts = postCount != 0 ? postCount : counts != null ? counts.getThreadCount() : 0;
            postsCount.setText(postsCount.getResources().getString(R.string.profile_posts_count, posts));
        }
        // 0x12 is userMedals and full invalidate only; a null userMedals shows 0.
        if ((dirtyFlags & 0x12L) != 0) {
            int medals = userMedals != null ? userMedals.getTotal() : 0;
            medalsCount.setText(medalsCount.getResources().getString(R.string.profile_medals_count, medals));
        }
    }
}
