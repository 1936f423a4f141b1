/*
 * Binds one circle-thread list item by fanning five variables (article, click handler, position,
 * date formats, view lifecycle owner) out to six included layout bindings. Setters record a bit in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears the flags, pushes only
 * the changed variables to the children, and runs each child's bindings in the same pass.
 * invalidateAll sets bit 0x800, which every mask in executeBindings includes, so everything is
 * pushed again. Clicks on the root layout reach onClick through mCallback1 and are forwarded with
 * the current article and position.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.community.common.ui.R;
import com.oplus.community.model.entity.CircleArticle;

public class CircleThreadBindingImpl extends CircleThreadBinding implements CommonClickCallback.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    static {
        // Index 0 is the root layout, whose includes fill binding slots 1 to 6 in the order given.
        // Slot 7 comes from sViewsWithIds, which maps the barrier's id to that slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                0,
                new String[]{"layout_common_circle_thread_header", "layout_common_circle_thread_moment_content", "layout_common_circle_thread_moment_images", "layout_video_item_youtube", "layout_common_circle_thread_state", "layout_common_circle_thread_comment_and_like"},
                new int[]{1, 2, 3, 4, 5, 6},
                new int[]{R.layout.layout_common_circle_thread_header, R.layout.layout_common_circle_thread_moment_content, R.layout.layout_common_circle_thread_moment_images, R.layout.layout_video_item_youtube, R.layout.layout_common_circle_thread_state, R.layout.layout_common_circle_thread_comment_and_like}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.media_content_bottom, 7);
    }

    public CircleThreadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array laid out as in sIncludes and sViewsWithIds, which the
        // private constructor then casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CircleThreadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count: the six included bindings, observed as local field ids 0
        // to 5 in onFieldChange.
        super(bindingComponent, root, 6, (CircleThreadCommentAndLikeBinding) bindings[6], (CircleThreadHeaderBinding) bindings[1],
                (CircleThreadMomentImagesBinding) bindings[3], (CircleThreadMomentContentBinding) bindings[2], (CircleThreadStateBinding) bindings[5],
                (LayoutVideoItemYoutubeBinding) bindings[4], (Barrier) bindings[7]);

        // Links each included binding to this one as its container, so their changes reach this
        // binding.
        setContainedBinding(threadStateBinding);
        setContainedBinding(commentBinding);
        setContainedBinding(headerBinding);
        setContainedBinding(imagesBinding);
        setContainedBinding(contentBinding);
        setContainedBinding(youtubeBinding);

        mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, and the root is then tagged with this binding.
        mboundView0.setTag(null);
        setRootTag(root);

        // Source id 1 is passed back to onClick, which ignores it.
        mCallback1 = new CommonClickCallback(this, 1);
        // Sets the dirty flag to 0x800 so the first executeBindings pushes every variable and
        // installs the root click listener.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        CircleEventListener clickHandler = mClickHandler;
        Integer position = mPosition;
        CircleArticle article = mArticle;
        if (clickHandler != null) {
            clickHandler.onArticleClick(article, position);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and reset under the lock, so a setter called while binding is running
        // sets a fresh bit and is bound on the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        CircleEventListener clickHandler = mClickHandler;
        DateFormats state = mState;
        Integer position = mPosition;
        LifecycleOwner viewLifecycleOwner = mViewLifecycleOwner;
        CircleArticle article = mArticle;

        // Each mask pairs one variable bit with 0x800. For example, after only setArticle the
        // flags are 0x400, so just dirtyArticle is nonzero. After invalidateAll they are 0x800, so
        // all six are nonzero. Bits 0x1 to 0x20, set by the child-change handlers, are in no mask
        // here.
        long dirtyHandler = dirtyFlags & 0x840L;
        long dirtyState = dirtyFlags & 0x880L;
        long dirtyPosition = dirtyFlags & 0x900L;
        long dirtyViewLifecycle = dirtyFlags & 0xa00L;
        long dirtyArticle = dirtyFlags & 0xc00L;
        long dirtyGuideline = dirtyFlags & 0x800L;

        if (dirtyArticle != 0L) {
            threadStateBinding.setArticle(article);
            commentBinding.setArticle(article);
            headerBinding.setArticle(article);
            imagesBinding.setArticle(article);
            contentBinding.setArticle(article);
            youtubeBinding.setArticle(article);
        }
        if (dirtyHandler != 0L) {
            threadStateBinding.setViewModel(clickHandler);
            commentBinding.setViewModel(clickHandler);
            headerBinding.setViewModel(clickHandler);
            imagesBinding.setViewModel(clickHandler);
            contentBinding.setViewModel(clickHandler);
            youtubeBinding.setViewModel(clickHandler);
        }
        if (dirtyPosition != 0L) {
            threadStateBinding.setPosition(position);
            commentBinding.setPosition(position);
            headerBinding.setPosition(position);
            imagesBinding.setPosition(position);
            contentBinding.setPosition(position);
        }
        if (dirtyState != 0L) {
            commentBinding.setDateFormats(state);
        }
        if (dirtyViewLifecycle != 0L) {
            youtubeBinding.setViewLifecycle(viewLifecycleOwner);
        }
        // Only an invalidateAll sets 0x800, so the listener is installed on full rebinds, starting
        // with the one the constructor triggers.
        if (dirtyGuideline != 0L) {
            mboundView0.setOnClickListener(mCallback1);
        }

        // Running the children here applies the variables just set, in the same frame rather than
        // waiting for each child's own scheduled rebind.
        executeBindingsOn(commentBinding);
        executeBindingsOn(imagesBinding);
        executeBindingsOn(headerBinding);
        executeBindingsOn(youtubeBinding);
        executeBindingsOn(contentBinding);
        executeBindingsOn(threadStateBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        // Children are invalidated too, so a full rebind of this item also rebinds every included
        // layout.
        commentBinding.invalidateAll();
        imagesBinding.invalidateAll();
        headerBinding.invalidateAll();
        youtubeBinding.invalidateAll();
        contentBinding.invalidateAll();
        threadStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True if this binding or any one of its six children has unapplied changes; the
            // checks stop at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        if (imagesBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (youtubeBinding.hasPendingBindings()) {
            return true;
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (threadStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to every child so any lifecycle-aware data inside them follows the
        // same owner.
        super.setLifecycleOwner(lifecycleOwner);
        commentBinding.setLifecycleOwner(lifecycleOwner);
        imagesBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        youtubeBinding.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
        threadStateBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field ids 0 to 5 to dirty bits 0x1 to 0x20; unknown ids are ignored and
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeThreadState((CircleThreadStateBinding) object, fieldId);
            case 1:
                return onChangeHeader((CircleThreadMomentImagesBinding) object, fieldId);
            case 2:
                return onChangeImages((CircleThreadMomentContentBinding) object, fieldId);
            case 3:
                return onChangeYoutube((LayoutVideoItemYoutubeBinding) object, fieldId);
            case 4:
                return onChangeMomentContent((CircleThreadCommentAndLikeBinding) object, fieldId);
            case 5:
                return onChangeCommentAndLike((CircleThreadHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeThreadState(CircleThreadStateBinding object, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; changes to a single
        // property return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(CircleThreadMomentImagesBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImages(CircleThreadMomentContentBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeYoutube(LayoutVideoItemYoutubeBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMomentContent(CircleThreadCommentAndLikeBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommentAndLike(CircleThreadHeaderBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each setter follows the same order: store the value, set its dirty bit under the lock,
     * notify observers, then schedule executeBindings.
     */
    public void setClickHandler(CircleEventListener clickHandler) {
        mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setState(DateFormats state) {
        mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    public void setPosition(Integer position) {
        mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setViewLifecycleOwner(LifecycleOwner viewLifecycleOwner) {
        mViewLifecycleOwner = viewLifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewLifecycleOwner);
        super.requestRebind();
    }

    public void setArticle(CircleArticle article) {
        mArticle = article;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.clickHandler == variableId) {
            setClickHandler((CircleEventListener) value);
            return true;
        }
        if (BR.state == variableId) {
            setState((DateFormats) value);
            return true;
        }
        if (BR.position == variableId) {
            setPosition((Integer) value);
            return true;
        }
        if (BR.viewLifecycleOwner == variableId) {
            setViewLifecycleOwner((LifecycleOwner) value);
            return true;
        }
        if (BR.article == variableId) {
            setArticle((CircleArticle) value);
            return true;
        }
        return false;
    }
}
