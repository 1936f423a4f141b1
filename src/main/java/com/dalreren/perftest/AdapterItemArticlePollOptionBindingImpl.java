/*
 * Builds the poll option binding: it maps the row's views and the included image layout. A single
 * click listener routes each click by the view that fired it. invalidateAll in the constructor
 * sets bit 4, so the first executeBindings attaches that listener to the add-image button and to
 * the included image and retry views. Later changes to the bean or callback manager set only bits
 * 1 or 2, which never reattach listeners. The listener reads both fields at click time.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;
import com.oplus.richtext.editor.view.ArticleRichEditText;

/**
 * Binds adapter_item_article_poll_option. The add-image button inserts an image into the option, a
 * click on the option's image offers to remove it and the retry button uploads the image again;
 * the view holder binds the text, margins and the delete button.
 */
public class AdapterItemArticlePollOptionBindingImpl extends AdapterItemArticlePollOptionBinding {
    /**
     * Sized to the eight slots that mapBindings fills, 0 to 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout at slot 1, llOption, holds an include tagged image_item whose binding goes to
        // slot 7.
        sIncludes.setIncludes(1, new String[] {"image_item"}, new int[] {7}, new int[] {R.layout.image_item});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 must match the cast order in the private constructor.
        sViewsWithIds.put(R.id.clPoll, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.ivMedia, 5);
        sViewsWithIds.put(R.id.btnPoll, 6);
    }

    private final FrameLayout mboundView0;
    /**
     * One listener shared by three views; the branch it takes depends on which view was clicked.
     */
    private final View.OnClickListener mClick;
    private long mDirtyFlags = -1L;

    public AdapterItemArticlePollOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AdapterItemArticlePollOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (ConstraintLayout) bindings[2],
                (TextView) bindings[3],
                (ArticleRichEditText) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[6],
                (ImageItemBinding) bindings[7]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        llOption.setTag(null);
        // Registers the included binding as this binding's child.
        setContainedBinding(imageLayout);
        setRootTag(root);
        mClick = view -> {
            BaseCommentItem bean = mBean;
            PublisherFormController callbackManager = mCallbackManager;
            // Ignores clicks until both bean and callback manager are set.
            if (bean == null || callbackManager == null) {
                return;
            }
            // Each branch also requires its handler: the add-image and remove-image branches need
            // the poll handler, and the retry branch needs the publisher handler. When that
            // handler is null the click does nothing.
            if (view == ivMedia && callbackManager.getPollHandler() != null) {
                callbackManager.getPollHandler().onPollImageInserted(bean);
            } else if (view == imageLayout.image && callbackManager.getPollHandler() != null) {
                callbackManager.getPollHandler().onPollImageRemoved(view, bean);
            } else if (view == imageLayout.ivRefresh && callbackManager.getPublisherHandler() != null) {
                // The retry view reports the bean as changed, with true as the first argument.
                callbackManager.getPublisherHandler().onItemChanged(true, bean);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only bit that makes executeBindings attach the click listeners.
            mDirtyFlags = 0x4L;
        }
        // Invalidates the included layout as well, so both rebind together.
        imageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's flags or the included binding have work.
        return imageLayout.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner.
        imageLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.bean == variableId) {
            // Goes through the setters so each variable sets its own bit and sends its
            // notification.
            setBean((BaseCommentItem) variable);
        } else if (BR.callbackManager == variableId) {
            setCallbackManager((PublisherFormController) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(BaseCommentItem bean) {
        mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setCallbackManager(PublisherFormController callbackManager) {
        mCallbackManager = callbackManager;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callbackManager);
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
        // Example: after construction the flags are 4, so the listeners are set. A later setBean
        // alone gives flags 1 and skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            ivMedia.setOnClickListener(mClick);
            imageLayout.image.setOnClickListener(mClick);
            imageLayout.ivRefresh.setOnClickListener(mClick);
        }
        // Runs the included image binding's pending work after this one's.
        executeBindingsOn(imageLayout);
    }
}
