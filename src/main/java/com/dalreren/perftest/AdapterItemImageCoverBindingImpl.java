/*
 * Keeps the bean and handler that setVariable receives and uses them in two places.
 * executeBindings loads the cover item's attachment into the image with Glide. The click listener
 * is set once in the constructor and passes the cover item to the handler. It reads the fields at
 * tap time, so a later setVariable takes effect without a rebind.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oplus.community.model.entity.AttachmentUiModel;
import com.oplus.community.publisher.R;

/**
 * Binds adapter_item_image_cover: the row's image shows the post's image, and a tap hands its
 * cover item to the handler; its row's view holder sizes the view.
 */
public class AdapterItemImageCoverBindingImpl extends ItemImageCoverBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the mapped array becomes the cover image handed to the base class; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.cover_view, 1);
    }

    private ViewItem mBean;
    private ClickHandler mHandler;

    public AdapterItemImageCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AdapterItemImageCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        root.setOnClickListener(view -> {
            // A tap before both variables are set does nothing.
            if (mBean != null && mHandler != null) {
                mHandler.onCoverItemChanged(mBean.getCoverInfo());
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.bean) {
            mBean = (ViewItem) value;
        } else if (variableId == BR.handler) {
            mHandler = (ClickHandler) value;
        } else {
            return false;
        }
        return true;
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        // With no bean or no attachment, nothing is loaded and the image keeps what it last
        // showed.
        AttachmentUiModel attachment = mBean == null ? null : mBean.getCoverInfo().getAttachment();
        if (attachment != null) {
            Glide.with(coverView).load(attachment.getLocalInfo().getLocalUri()).into(coverView);
        }
    }
}
