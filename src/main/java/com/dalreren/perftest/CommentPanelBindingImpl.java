/*
 * Concrete binding of the comment sheet. The constructor has mapBindings collect 14 views into an
 * array by slot, hands them to the superclass, and wires one click listener that routes each
 * button to the current actions. Each setter stores its value, sets a dirty bit and schedules a
 * rebind. executeBindings then applies only the parts whose bits are set, plus everything after a
 * full invalidation, and finally runs the included image layout's own bindings.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;
import com.oplus.community.model.entity.AttachmentUiModel;
import com.oplus.community.sticker.ui.widget.StickerPanelView;

/**
 * Binds comment_bottom_sheet: the quote row shows while there is a quote, the image row while
 * there is an image, the input fills the sheet on a full-screen sheet, and every button goes to
 * the panel actions.
 */
public class CommentPanelBindingImpl extends CommentPanelBinding {
    /**
     * Fourteen slots, numbered 0 to 13; slot 11 holds the binding of the included image layout
     * rather than a view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image layout is included under the root (slot 0), and its binding goes into slot 11.
        sIncludes.setIncludes(0, new String[] {"layout_comment_attachment_image"},
                new int[] {11}, new int[] {R.layout.layout_comment_attachment_image});
        // Slots 12 and 13 are views with ids but no binding expressions, so they are found by id
        // instead of by tag.
        sViewsWithIds.put(R.id.tv_limit, 12);
        sViewsWithIds.put(R.id.sticker_panel_view, 13);
    }

    private final LinearLayout mboundView0;
    private final LinearLayout mboundView5;
    /**
     * Dirty bits: 0x1 actions, 0x2 quote, 0x4 attachment model, 0x8 matchScreen, 0x10 full rebind.
     * The constructor's invalidateAll replaces this starting value with 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * One listener serves all six buttons and tells them apart by view identity.
     */
    private final View.OnClickListener mActionClick;

    public CommentPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CommentPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order has to match the superclass parameters, e.g. slot 10 becomes btnSend and slot
        // 4 becomes inputText.
        super(bindingComponent, root, 0,
                (ImageView) bindings[6],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[3],
                (COUIButton) bindings[10],
                (ImageView) bindings[7],
                (COUIEditText) bindings[4],
                (LayoutCommentAttachmentImageBinding) bindings[11],
                (LinearLayout) bindings[1],
                (TextView) bindings[2],
                (StickerPanelView) bindings[13],
                (TextView) bindings[12]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        mboundView0.setTag(null);
        mboundView5 = (LinearLayout) bindings[5];
        mboundView5.setTag(null);
        quoteGroup.setTag(null);
        quoteText.setTag(null);
        btnRemoveQuote.setTag(null);
        inputText.setTag(null);
        btnInsertImage.setTag(null);
        btnSwitchSticker.setTag(null);
        btnInsertLink.setTag(null);
        btnInsertUser.setTag(null);
        btnSend.setTag(null);
        // Makes the included image binding a child of this one.
        setContainedBinding(layoutCommentImage);
        setRootTag(root);
        // mActions is read at click time, so actions set after the listeners are attached still
        // take effect; with no actions, clicks do nothing.
        mActionClick = view -> {
            PanelActions actions = mActions;
            if (actions == null) {
                return;
            }
            if (view == btnSend) {
                actions.sendContent();
            } else if (view == btnSwitchSticker) {
                actions.switchSticker();
            } else if (view == btnInsertImage) {
                actions.insertImage();
            } else if (view == btnInsertLink) {
                actions.insertLink();
            } else if (view == btnInsertUser) {
                actions.insertUser();
            } else if (view == btnRemoveQuote) {
                actions.removeQuote();
            }
        };
        // Forces the first executeBindings to be a full bind, which also attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: each mask in executeBindings includes 0x10, so this bit
            // alone redoes every part.
            mDirtyFlags = 0x10L;
        }
        layoutCommentImage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included image binding is dirty.
        if (layoutCommentImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout doesn't bind, so callers know the variable was not
        // taken.
        if (BR.actions == variableId) {
            setActions((PanelActions) variable);
        } else if (BR.quote == variableId) {
            setQuote((Quotable) variable);
        } else if (BR.attachmentUiModel == variableId) {
            setAttachmentUiModel((AttachmentUiModel) variable);
        } else if (BR.matchScreen == variableId) {
            setMatchScreen((boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setActions(PanelActions actions) {
        // The view is not touched here; requestRebind schedules executeBindings, so several
        // setters called before it runs produce one pass.
        mActions = actions;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actions);
        super.requestRebind();
    }

    @Override
    public void setQuote(Quotable quote) {
        mQuote = quote;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.quote);
        super.requestRebind();
    }

    @Override
    public void setAttachmentUiModel(AttachmentUiModel attachmentUiModel) {
        mAttachmentUiModel = attachmentUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.attachmentUiModel);
        super.requestRebind();
    }

    @Override
    public void setMatchScreen(boolean matchScreen) {
        mMatchScreen = matchScreen;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.matchScreen);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its lifecycle-aware bindings follow this
        // sheet.
        layoutCommentImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields (count 0), so nothing here reacts to field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so bits set by setters during this pass are
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PanelActions actions = mActions;
        Quotable quote = mQuote;
        AttachmentUiModel attachmentUiModel = mAttachmentUiModel;
        boolean matchScreen = mMatchScreen;
        // Runs on a quote change or a full bind; after only setQuote the flags are 0x2, which
        // matches 0x12 but not 0x14.
        if ((dirtyFlags & 0x12L) != 0) {
            quoteGroup.setVisibility(quote != null ? View.VISIBLE : View.GONE);
            // Shows "name: text"; with no quote the text is cleared and the row is hidden.
            quoteText.setText(quote != null ? quote.getDisplayName() + ": " + quote.getContentText() : null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            layoutCommentImage.setAttachmentUiModel(attachmentUiModel);
            layoutCommentImage.getRoot().setVisibility(attachmentUiModel != null ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // The image row's buttons go to the same actions as the sheet.
            layoutCommentImage.setActions(actions);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewGroup.LayoutParams params = inputText.getLayoutParams();
            // In full-screen mode, height 0 plus weight 1 makes the input take the sheet's
            // leftover height; otherwise it wraps its text. The weight is applied only when the
            // parent is a LinearLayout.
            params.height = matchScreen ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = matchScreen ? 1f : 0f;
            }
            // Setting the params again makes the view lay out with the new height and weight.
            inputText.setLayoutParams(params);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full bind, because the listener looks up mActions on every click.
            btnSend.setOnClickListener(mActionClick);
            btnSwitchSticker.setOnClickListener(mActionClick);
            btnInsertImage.setOnClickListener(mActionClick);
            btnInsertLink.setOnClickListener(mActionClick);
            btnInsertUser.setOnClickListener(mActionClick);
            btnRemoveQuote.setOnClickListener(mActionClick);
        }
        // Applies the image layout's pending work after its variables have been set above.
        executeBindingsOn(layoutCommentImage);
    }
}
