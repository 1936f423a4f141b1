/*
 * Binds one comment row. The row covers name, avatar, medal, time, info text, badges, plain or
 * rich content, images, an attachment area, parent comment text and an included quote group. Three
 * variables (attachment, comment and handler) each own a dirty bit. executeBindings takes the
 * flags atomically and derives texts and visibilities only for inputs whose masks match. It also
 * adds choice bits to its local copy of the flags and then writes to the views mask by mask. Four
 * click callbacks reach the handler through onClick; a full invalidate reattaches them and
 * refreshes the quote group.
 */
package com.dalreren.perftest;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.flexbox.FlexboxLayout;
import com.oplus.community.circle.R;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.common.ui.widget.AvatarLayout;
import com.oplus.community.common.ui.widget.EmoticonSpanTextView;
import com.oplus.community.common.ui.widget.SquareNineView;
import com.oplus.community.model.entity.AttachmentUiModel;
import com.oplus.community.model.entity.CommentDTO;

public class CommentItemBinding extends CommentItemBaseBinding implements CommonClickCallback.Listener {

    /**
     * Twenty-two view slots: 0 is the root, 1 to 18 are bound views, 19 is the quote group
     * include, and 20 and 21 are the barrier and the info container, located by their ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(22);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[] {"layout_quote_group"},
                new int[] {19}, new int[] {R.layout.layout_quote_group});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier_comment, 20);
        sViewsWithIds.put(R.id.fl_other_info, 21);
    }
    // pending rebind bits; -1 marks everything as dirty
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback4;

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the quote group is observed. The arguments
        // follow the base-class parameter order, not slot order.
        super(bindingComponent, root, 1
            , (Barrier) bindings[20]
            , (ImageView) bindings[17]
            , (EmoticonSpanTextView) bindings[5]
            , (SquareNineView) bindings[7]
            , (TextView) bindings[9]
            , (FlexboxLayout) bindings[21]
            , (Group) bindings[18]
            , (ImageView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (ImageButton) bindings[16]
            , (QuoteGroupBinding) bindings[19]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (AvatarLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            );
        // Each bound view's tag is cleared once the view is mapped.
        this.praisedImage.setTag(null);
        this.contentText.setTag(null);
        this.imagesView.setTag(null);
        this.plainText.setTag(null);
        this.contentGroup.setTag(null);
        this.badgeImage.setTag(null);
        this.infoText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeView.setTag(null);
        this.moreButton.setTag(null);
        // The included layout is registered as a contained binding instead of having its tag
        // cleared.
        this.setContainedBinding(this.quoteGroup);
        this.attachmentContainer.setTag(null);
        this.parentContentText.setTag(null);
        this.featuredBadge.setTag(null);
        this.mergedBadge.setTag(null);
        this.authorTag.setTag(null);
        this.topText.setTag(null);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.expandText.setTag(null);
        setRootTag(root);
        // Source ids: 1 expandText, 2 mergedBadge, 3 featuredBadge, 4 praisedImage. These match
        // the listener assignments in executeBindings and the cases in onClick.
        mCallback1 = new CommonClickCallback(this, 1);
        mCallback3 = new CommonClickCallback(this, 3);
        mCallback2 = new CommonClickCallback(this, 2);
        mCallback4 = new CommonClickCallback(this, 4);
        // Replaces the -1 start value with the full-refresh bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 quote group changed, 0x2 attachment, 0x4 comment, 0x8 handler, 0x10
                // full refresh. Assigning 0x10 alone is enough because every view mask below
                // includes it.
                mDirtyFlags = 16L;
        }
        quoteGroup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (quoteGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false without side effects. A value of the wrong type for a known id
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.attachment == variableId) {
            setAttachment((CommentSet) variable);
        }
        else if (BR.comment == variableId) {
            setComment((CommentListItem.Comment) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((CommentEventListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the field, ORs its bit under the lock shared with executeBindings,
     * announces the change, then requests a rebind.
     */
    public void setComment(CommentListItem.Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }
    public void setAttachment(CommentSet Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }
    public void setHandler(CommentEventListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        quoteGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuoteGroup((QuoteGroupBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuoteGroup(QuoteGroupBinding binding, int fieldId) {
        // Only a whole-object change of the quote group counts; it sets 0x1 so the binding reports
        // pending work.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step leaves any bit set during this pass for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentSet attachment = mAttachment;
        CommentListItem.Comment comment = mComment;
        CommentEventListener handler = mHandler;
        boolean expandable;
        SpannableStringBuilder textContent;
        int attachmentVisibility;
        long attachmentDirty;
        // 0x12 is attachment or full refresh. Because it lies inside 0x1a, the block runs only
        // when the attachment itself may have changed. A handler-only pass takes the else branch,
        // and its placeholder values are never written, because their view writes also require
        // 0x12.
        if ((dirtyFlags & 0x1aL) != 0L && (attachmentDirty = dirtyFlags & 0x12L) != 0L) {
            AttachmentUiModel attachmentUiModel;
            if (attachment != null) {
                attachmentUiModel = attachment.getAttachmentUiModel();
                textContent = attachment.getTextContent();
                expandable = attachment.isExpandable();
            } else {
                attachmentUiModel = null;
                textContent = null;
                expandable = false;
            }
            // Local bit 0x100 records that the attachment is expandable. It is read further down
            // to decide whether the expand link shows.
            if (attachmentDirty != 0L) {
                if (expandable) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // The attachment container is visible only when a UI model exists; a null attachment
            // hides it.
            boolean hasAttachment = attachmentUiModel != null;
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= hasAttachment ? 4096L : 2048L;
            }
            if (hasAttachment) {
                attachmentVisibility = View.VISIBLE;
            } else {
                attachmentVisibility = View.GONE;
            }
        } else {
            textContent = null;
            attachmentVisibility = View.VISIBLE;
            expandable = false;
        }
        long authorId;
        boolean plain;
        int topVisibility;
        int mergedVisibility;
        int featuredVisibility;
        int contentGroupVisibility;
        String parentContent;
        int plainTextVisibility;
        String nickname;
        String badgeIcon;
        Quotable quote;
        int parentContentVisibility;
        String info;
        int moreVisibility;
        long createTime;
        UserInfo author;
        boolean praised;
        CommentDTO commentDto;
        // 0x1c is comment, handler or full refresh. The parent-comment and field work needs only
        // 0x14, but commentDto is read for all three because the handler work below passes it on
        // for the author tag and actions.
        if ((dirtyFlags & 0x1cL) != 0L) {
            long parentDirty = dirtyFlags & 0x14L;
            if (parentDirty != 0L) {
                CommentDTO parentComment;
                if (comment != null) {
                    parentComment = comment.getParentComment();
                } else {
                    parentComment = null;
                }
                boolean parentContentShown;
                // Without a parent comment, the parent text is hidden and the quote is null.
                if (parentComment != null) {
                    parentContent = parentComment.getContent();
                    quote = parentComment.toQuotable();
                    parentContentShown = parentComment.isContentVisible();
                } else {
                    parentContentShown = false;
                    parentContent = null;
                    quote = null;
                }
                if (parentDirty != 0L) {
                    dirtyFlags |= parentContentShown ? 16777216L : 8388608L;
                }
                if (parentContentShown) {
                    parentContentVisibility = View.VISIBLE;
                } else {
                    parentContentVisibility = View.GONE;
                }
            } else {
                parentContentVisibility = View.VISIBLE;
                parentContent = null;
                quote = null;
            }
            if (comment != null) {
                commentDto = comment.getComment();
            } else {
                commentDto = null;
            }
            // Comment fields are re-derived only when the comment changed or on a full refresh. A
            // handler-only pass keeps placeholders that are never written, since their views are
            // set under 0x14.
            long contentDirty = dirtyFlags & 0x14L;
            if (contentDirty != 0L) {
                boolean canOperate;
                boolean top;
                boolean merged;
                boolean featured;
                if (commentDto != null) {
                    canOperate = commentDto.canOperate();
                    author = commentDto.getAuthor();
                    praised = commentDto.isPraised();
                    plain = commentDto.isPlainText();
                    top = commentDto.isTop();
                    merged = commentDto.isMerged();
                    featured = commentDto.isFeatured();
                } else {
                    canOperate = false;
                    author = null;
                    praised = false;
                    plain = false;
                    top = false;
                    merged = false;
                    featured = false;
                }
                if (contentDirty != 0L) {
                    dirtyFlags |= canOperate ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x14L) != 0L) {
                    dirtyFlags |= plain ? 263168L : 131584L;
                }
                if ((dirtyFlags & 0x14L) != 0L) {
                    dirtyFlags |= top ? 64L : 32L;
                }
                if ((dirtyFlags & 0x14L) != 0L) {
                    dirtyFlags |= merged ? 65536L : 32768L;
                }
                if ((dirtyFlags & 0x14L) != 0L) {
                    dirtyFlags |= featured ? 1048576L : 524288L;
                }
                // The info text is computed even when commentDto is null.
                info = CommentTextUtils.getInfoText(commentDto);
                if (canOperate) {
                    moreVisibility = View.VISIBLE;
                } else {
                    moreVisibility = View.GONE;
                }
                // The two visibilities are complementary. A plain-text comment shows plainText and
                // hides the rich content group, and the reverse otherwise; a missing comment
                // counts as not plain.
                if (plain) {
                    contentGroupVisibility = View.GONE;
                } else {
                    contentGroupVisibility = View.VISIBLE;
                }
                if (plain) {
                    plainTextVisibility = View.VISIBLE;
                } else {
                    plainTextVisibility = View.GONE;
                }
                if (top) {
                    topVisibility = View.VISIBLE;
                } else {
                    topVisibility = View.GONE;
                }
                if (merged) {
                    mergedVisibility = View.VISIBLE;
                } else {
                    mergedVisibility = View.GONE;
                }
                if (featured) {
                    featuredVisibility = View.VISIBLE;
                } else {
                    featuredVisibility = View.GONE;
                }
                // Without an author, the id is 0 and the nickname and medal icon are null.
                if (author != null) {
                    nickname = author.getNickname();
                    authorId = author.getId();
                    badgeIcon = author.getMedalIcon();
                } else {
                    authorId = 0L;
                    nickname = null;
                    badgeIcon = null;
                }
            } else {
                authorId = 0L;
                info = null;
                moreVisibility = View.VISIBLE;
                author = null;
                praised = false;
                plain = false;
                topVisibility = View.VISIBLE;
                mergedVisibility = View.VISIBLE;
                featuredVisibility = View.VISIBLE;
                contentGroupVisibility = View.VISIBLE;
                plainTextVisibility = View.VISIBLE;
                nickname = null;
                badgeIcon = null;
            }
            // With no comment, createTime is 0; it is formatted below with the handler's date
            // formats.
            if (commentDto != null) {
                createTime = commentDto.getCreateTime();
            } else {
                createTime = 0L;
            }
        } else {
            createTime = 0L;
            authorId = 0L;
            plainTextVisibility = View.VISIBLE;
            nickname = null;
            contentGroupVisibility = View.VISIBLE;
            commentDto = null;
            parentContentVisibility = View.VISIBLE;
            info = null;
            badgeIcon = null;
            moreVisibility = View.VISIBLE;
            author = null;
            praised = false;
            parentContent = null;
            quote = null;
            plain = false;
            topVisibility = View.VISIBLE;
            mergedVisibility = View.VISIBLE;
            featuredVisibility = View.VISIBLE;
        }
        CharSequence createdText;
        LifecycleOwner viewLifecycle;
        MediaClickHandler mediaClickHandler;
        int authorTagVisibility;
        if ((dirtyFlags & 0x1eL) != 0L) {
            // The media click handler is fetched only on an attachment, handler or full pass
            // (0x1a). A null handler gives null.
            if ((dirtyFlags & 0x1aL) != 0L && handler != null) {
                mediaClickHandler = handler.getMediaClickHandler();
            } else {
                mediaClickHandler = null;
            }
            long authorTagDirty = dirtyFlags & 0x1cL;
            // The author tag and time depend on both the handler and the comment, so they are
            // recomputed on 0x1c.
            if (authorTagDirty != 0L) {
                boolean authorTagShown;
                DateFormats dateFormats;
                if (handler != null) {
                    dateFormats = handler.getDateFormats();
                    authorTagShown = handler.isAuthorTagVisible(commentDto);
                } else {
                    dateFormats = null;
                    authorTagShown = false;
                }
                if (authorTagDirty != 0L) {
                    dirtyFlags |= authorTagShown ? 67108864L : 33554432L;
                }
                // Time is formatted against the root view's context. Without date formats the text
                // is null.
                if (dateFormats != null) {
                    createdText = dateFormats.formatSmart(getRoot().getContext(), createTime);
                } else {
                    createdText = null;
                }
                if (!authorTagShown) {
                    authorTagVisibility = View.GONE;
                } else {
                    authorTagVisibility = View.VISIBLE;
                }
            } else {
                createdText = null;
                authorTagVisibility = View.VISIBLE;
            }
            // The view lifecycle is fetched only when the handler changed or on a full refresh.
            if ((dirtyFlags & 0x18L) != 0L && handler != null) {
                viewLifecycle = handler.getViewLifecycle();
            } else {
                viewLifecycle = null;
            }
        } else {
            createdText = null;
            authorTagVisibility = View.VISIBLE;
            viewLifecycle = null;
            mediaClickHandler = null;
        }
        boolean showExpand;
        // Bit 0x100 is set only on an attachment pass with an expandable attachment. In that case
        // the link shows while the attachment is not yet expanded. Example: expandable with
        // isExpanded false gives showExpand true and VISIBLE; isExpanded true gives GONE.
        if ((dirtyFlags & 0x100L) != 0L) {
            showExpand = !(attachment != null ? attachment.isExpanded() : false);
        } else {
            showExpand = false;
        }
        long expandDirty = dirtyFlags & 0x12L;
        int expandVisibility;
        if (expandDirty != 0L) {
            // A non-expandable or null attachment always hides the expand link, whatever
            // isExpanded says.
            if (!expandable) {
                showExpand = false;
            }
            if (expandDirty != 0L) {
                dirtyFlags |= showExpand ? 4194304L : 2097152L;
            }
            expandVisibility = showExpand ? View.VISIBLE : View.GONE;
        } else {
            expandVisibility = View.VISIBLE;
        }
        // The callbacks never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0L) {
            praisedImage.setOnClickListener(mCallback4);
            featuredBadge.setOnClickListener(mCallback3);
            mergedBadge.setOnClickListener(mCallback2);
            expandText.setOnClickListener(mCallback1);
        }
        // Comment-driven writes. Example: setComment alone leaves 0x4, so this block and the 0x1c
        // block run while the attachment, image and quote-group handler writes are skipped.
        if ((dirtyFlags & 0x14L) != 0L) {
            CommunityBindingsKt.setActivatedState(praisedImage, praised);
            plainText.setVisibility(plainTextVisibility);
            contentGroup.setVisibility(contentGroupVisibility);
            CommunityBindingsKt.bindMedalIcon(badgeImage, authorId, badgeIcon, "Circle_ArticleDetails", null);
            TextBindings.setText(infoText, info);
            this.moreButton.setVisibility(moreVisibility);
            quoteGroup.setPlainText(plain);
            quoteGroup.setQuote(quote);
            TextBindings.setText(parentContentText, parentContent);
            parentContentText.setVisibility(parentContentVisibility);
            featuredBadge.setVisibility(featuredVisibility);
            mergedBadge.setVisibility(mergedVisibility);
            topText.setVisibility(topVisibility);
            CommunityBindingsKt.bindAvatar(avatar, author, null, null, null);
            TextBindings.setText(nameText, nickname);
            UserBindings.setNameStyle(nameText, author, null);
        }
        // Attachment-driven writes: rich content, plain text, attachment container and expand
        // link.
        if ((dirtyFlags & 0x12L) != 0L) {
            CommentBindings.setContent(contentText, attachment);
            TextBindings.setText(plainText, textContent);
            attachmentContainer.setVisibility(attachmentVisibility);
            expandText.setVisibility(expandVisibility);
        }
        // Runs on a comment or handler change. bindActions is applied both to the content text and
        // to the root, with the same comment and handler.
        if ((dirtyFlags & 0x1cL) != 0L) {
            CommentActionBindings.bindActions(contentText, commentDto, handler);
            CommentActionBindings.bindActions(mboundView0, commentDto, handler);
            TextBindings.setText(timeView, createdText);
            authorTag.setVisibility(authorTagVisibility);
        }
        // The images need both the attachment and the handler's media click handler, hence mask
        // 0x1a.
        if ((dirtyFlags & 0x1aL) != 0L) {
            CommentBindings.setImages(this.imagesView, attachment, mediaClickHandler);
        }
        // The quote group receives the lifecycle and the handler whenever the handler changes.
        if ((dirtyFlags & 0x18L) != 0L) {
            quoteGroup.setLifecycle(viewLifecycle);
            quoteGroup.setHandler(handler);
        }
        // The quote group runs last, after it has received this pass's values.
        executeBindingsOn(quoteGroup);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Id 1 belongs to expandText's listener. It calls onCommentMoreClick with the
            // comment's DTO and does nothing when the handler or the comment is missing.
            case 1: {
                CommentEventListener handler = mHandler;
                CommentListItem.Comment item = mComment;
                if (handler != null && item != null) {
                    handler.onCommentMoreClick(item.getComment());
                }
                break;
            }
            // Ids 2 and 3 pass the clicked badge view itself, so the handler can anchor its tip to
            // that view.
            case 2: {
                CommentEventListener handler = mHandler;
                if (handler != null) {
                    handler.showMergedDiscussionTips(callbackArg_0);
                }
                break;
            }
            case 3: {
                CommentEventListener handler = mHandler;
                if (handler != null) {
                    handler.showFeaturedTips(callbackArg_0);
                }
                break;
            }
            // The praise click needs only the handler; the whole list item is passed and may be
            // null. Unknown ids fall through and do nothing.
            case 4: {
                CommentEventListener handler = mHandler;
                CommentListItem.Comment comment = mComment;
                if (handler != null) {
                    handler.onPraiseClick(comment);
                }
                break;
            }
        }
    }
}
