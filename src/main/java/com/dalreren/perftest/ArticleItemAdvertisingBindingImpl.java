/*
 * Concrete binding for article_item_advertising that maps the root and three child views into a
 * four-slot array and shows the ad on them. Either setter stores its value and calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings clears the
 * bit, then writes the title, the image and the two click listeners from the current fields.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binds article_item_advertising: the ad's picture and title (a tap opens the ad through the
 * handler) and its close.
 */
public class ArticleItemAdvertisingBindingImpl extends ArticleItemAdvertisingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and these ids fill slots 1 to 3, which is why mapBindings is given a
     * count of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.advertising_image, 1);
        sViewsWithIds.put(R.id.advertising_title, 2);
        sViewsWithIds.put(R.id.advertising_close, 3);
    }

    private final FrameLayout mboundView0;
    private final ImageView advertisingImage;
    private final TextView advertisingTitle;
    private final ImageView advertisingClose;
    private long mDirtyFlags = -1L;

    public ArticleItemAdvertisingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ArticleItemAdvertisingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        advertisingImage = (ImageView) bindings[1];
        advertisingTitle = (TextView) bindings[2];
        advertisingClose = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public void setAdvertising(AdvertisingInfo advertising) {
        mAdvertising = advertising;
        // Both variables share one dirty bit, so any change rebinds the whole card, and no
        // property-change notification is sent.
        invalidateAll();
    }

    @Override
    public void setHandler(ThreadHandler handler) {
        mHandler = handler;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.advertising == variableId) {
            setAdvertising((AdvertisingInfo) variable);
        } else if (BR.handler == variableId) {
            setHandler((ThreadHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the fields are read, so a setter that runs during this pass
        // sets the bit again and requests another rebind instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final AdvertisingInfo advertising = mAdvertising;
        final ThreadHandler handler = mHandler;
        advertisingTitle.setText(advertising == null ? null : advertising.getTitle());
        AttachmentImageHelperKt.loadImageUrl(advertisingImage, advertising == null ? null : advertising.getImage());
        // The root is clickable only while both the handler and the ad are present; the lambda
        // captures the local ad, so a tap reaches the ad bound in this pass even if setAdvertising
        // has since replaced it.
        mboundView0.setOnClickListener(handler == null || advertising == null ? null : v -> handler.onAdvertiseClick(advertising));
        // The close listener needs only the handler, so it is set even when no ad is bound.
        advertisingClose.setOnClickListener(handler == null ? null : v -> handler.onAdvertiseClose());
    }
}
