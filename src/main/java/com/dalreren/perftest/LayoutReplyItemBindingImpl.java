/*
 * Binds one reply row. setReply and setHandler store their variable, set their own dirty bit (0x1
 * and 0x2), announce the change and request a rebind, while invalidateAll sets 0x4.
 * executeBindings takes the flags under the lock and clears them. When the reply bit or the
 * invalidate bit is among them, it walks reply to comment to author, null-safe at each step, and
 * writes the avatar, author name and content. The handler is stored but not read by
 * executeBindings.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.common.ui.widget.EmoticonSpanTextView;
import com.oplus.community.model.entity.CommentDTO;

/**
 * Binds layout_reply_item.
 */
public class LayoutReplyItemBindingImpl extends LayoutReplyItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the image view is found by id, in slot 5. The avatar, author and content views are
        // found through binding tags in slots 2 to 4.
        sViewsWithIds.put(R.id.comment_image, 5);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutReplyItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots are requested; slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutReplyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes author, avatar, content and image in that order, which is why the
        // slots appear as 3, 2, 4, 5.
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (ImageView) bindings[2],
                (EmoticonSpanTextView) bindings[4],
                (ImageView) bindings[5]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to find the expression-bound views. The
        // image view was found by id, so it is not in this list.
        commentAvatar.setTag(null);
        commentAuthor.setTag(null);
        commentContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The invalidate bit, 0x4, is distinct from both variable bits, so a full rebind
            // passes the 0x5 mask below.
            mDirtyFlags = 0x4L;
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
        // Routes through the typed setters so that dirty bits and notifications match direct
        // calls; an unknown id returns false.
        if (BR.reply == variableId) {
            setReply((CommentListItem.Reply) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setReply(CommentListItem.Reply reply) {
        mReply = reply;
        synchronized (this) {
            // Example: reply set alone gives flags 0x1; 0x1 & 0x5 is nonzero, so all three views
            // are rewritten.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the reply variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.reply);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentHandler handler) {
        mHandler = handler;
        synchronized (this) {
            // Handler set alone gives 0x2, and 0x2 & 0x5 is 0, so the next executeBindings
            // rewrites no view.
            mDirtyFlags |= 0x2L;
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
            // Copies and clears the flags in one locked step, so a setter racing with this bind
            // sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentListItem.Reply reply = mReply;
        // 0x5 combines the reply bit 0x1 and the invalidate bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            CommentDTO comment = reply != null ? reply.getComment() : null;
            UserInfo author = comment != null ? comment.getAuthor() : null;
            // Any null link in reply, comment or author turns the avatar URL, the name and, for a
            // null reply or comment, the content into null.
            CommunityBindingsKt.loadAvatar(commentAvatar, author != null ? author.getIconUrl() : null);
            commentAuthor.setText(author != null ? author.getNickname() : null);
            commentContent.setText(comment != null ? comment.getContent() : null);
        }
    }
}
