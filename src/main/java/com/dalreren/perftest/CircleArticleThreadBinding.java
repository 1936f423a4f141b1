/*
 * Binds one circle-article row: a root ConstraintLayout holding six included child bindings and a
 * Barrier. Each setter stores a variable, sets its bit in mDirtyFlags under the object lock, and
 * requests a rebind. executeBindings then takes and clears the flags in one locked step and pushes
 * only the changed variables into the children. After that it runs each child's own pending
 * bindings. invalidateAll, called once from the constructor, marks a full refresh; that refresh
 * also installs the root click listener, whose clicks come back through onClick to the view model.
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

public class CircleArticleThreadBinding extends CircleArticleThreadBaseBinding implements CommonClickCallback.Listener {

    /**
     * Eight view slots: index 0 is the root, 1 to 6 are the includes declared below, and 7 is the
     * Barrier, found through its id in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes sit inside slot 0. The names, slot indexes and layout resources are
        // parallel arrays and must stay aligned position by position.
        sIncludes.setIncludes(0, new String[] {"layout_common_circle_thread_header", "layout_common_circle_thread_moment_content", "layout_common_circle_thread_moment_images", "layout_video_item", "layout_common_circle_thread_state", "layout_common_circle_thread_comment_and_like"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.layout_common_circle_thread_header, R.layout.layout_common_circle_thread_moment_content, R.layout.layout_common_circle_thread_moment_images, R.layout.layout_video_item, R.layout.layout_common_circle_thread_state, R.layout.layout_common_circle_thread_comment_and_like});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.media_content_bottom, 7);
    }
    // pending rebind bits; -1 marks everything as dirty
    private long mDirtyFlags = -1L;
    /**
     * The root view; it is used only to carry the row click listener.
     */
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;

    /**
     * Maps the inflated view tree into an 8-slot array. That size must match sIncludes and the
     * highest index used in the casts below.
     */
    public CircleArticleThreadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CircleArticleThreadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count: one observed slot per included binding, numbered as in
        // onFieldChange. The casts pick array slots by index, so moving an include to another slot
        // makes them throw ClassCastException.
        super(bindingComponent, root, 6
            , (CircleThreadCommentAndLikeBinding) bindings[6]
            , (CircleThreadHeaderBinding) bindings[1]
            , (CircleThreadMomentImagesBinding) bindings[3]
            , (CircleThreadMomentContentBinding) bindings[2]
            , (CircleThreadStateBinding) bindings[5]
            , (VideoItemBinding) bindings[4]
            , (Barrier) bindings[7]
            );
        // Registers each child as contained by this binding, so their rebinds are driven from
        // here.
        this.setContainedBinding(this.commentAndLike);
        this.setContainedBinding(this.header);
        this.setContainedBinding(this.momentImages);
        this.setContainedBinding(this.momentContent);
        this.setContainedBinding(this.threadState);
        this.setContainedBinding(this.videoItem);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is the only callback, which is why onClick ignores sourceId.
        mCallback1 = new CommonClickCallback(this, 1);
        // Replaces the -1 start value with the single full-refresh bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x800 alone is enough because every mask in
                // executeBindings includes it, so earlier variable bits need not survive.
                mDirtyFlags = 2048L;
        }
        // Children are invalidated too, so the executeBindingsOn calls at the end of the next pass
        // refresh all of their views.
        header.invalidateAll();
        momentContent.invalidateAll();
        momentImages.invalidateAll();
        videoItem.invalidateAll();
        threadState.invalidateAll();
        commentAndLike.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags under the lock first, then each child in order; the
            // first one with pending work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (momentContent.hasPendingBindings()) {
            return true;
        }
        if (momentImages.hasPendingBindings()) {
            return true;
        }
        if (videoItem.hasPendingBindings()) {
            return true;
        }
        if (threadState.hasPendingBindings()) {
            return true;
        }
        if (commentAndLike.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // An unknown id returns false and changes nothing. A known id with a value of the wrong
        // type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CircleEventListener) variable);
        }
        else if (BR.dateFormats == variableId) {
            setDateFormats((DateFormats) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.viewLifecycle == variableId) {
            setViewLifecycle((LifecycleOwner) variable);
        }
        else if (BR.article == variableId) {
            setArticle((CircleArticle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR its bit into mDirtyFlags under the
     * lock that executeBindings uses, announce the change, then request a rebind. Bit map: 0x1 to
     * 0x20 child changes, 0x40 viewModel, 0x80 dateFormats, 0x100 position, 0x200 viewLifecycle,
     * 0x400 article, 0x800 full refresh.
     */
    public void setViewModel(CircleEventListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setArticle(CircleArticle Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    @Override
    public void setDateFormats(DateFormats DateFormats) {
        this.mDateFormats = DateFormats;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.dateFormats);
        super.requestRebind();
    }
    public void setViewLifecycle(LifecycleOwner ViewLifecycle) {
        this.mViewLifecycle = ViewLifecycle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewLifecycle);
        super.requestRebind();
    }
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is set on this binding first and then handed to all six children, so their
        // observed data follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        momentContent.setLifecycleOwner(lifecycleOwner);
        momentImages.setLifecycleOwner(lifecycleOwner);
        videoItem.setLifecycleOwner(lifecycleOwner);
        threadState.setLifecycleOwner(lifecycleOwner);
        commentAndLike.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 follow a different order from the constructor arguments. Each id maps
        // to one child and one bit: 0 state 0x1, 1 images 0x2, 2 content 0x4, 3 video 0x8, 4
        // comment-and-like 0x10, 5 header 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeThreadState((CircleThreadStateBinding) object, fieldId);
            case 1 :
                return onChangeMomentImages((CircleThreadMomentImagesBinding) object, fieldId);
            case 2 :
                return onChangeMomentContent((CircleThreadMomentContentBinding) object, fieldId);
            case 3 :
                return onChangeVideoItem((VideoItemBinding) object, fieldId);
            case 4 :
                return onChangeCommentAndLike((CircleThreadCommentAndLikeBinding) object, fieldId);
            case 5 :
                return onChangeHeader((CircleThreadHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentAndLike(CircleThreadCommentAndLikeBinding binding, int fieldId) {
        // Only a whole-object change (BR._all) counts; any other field id returns false. The bit
        // keeps hasPendingBindings true until the next pass clears it, and that pass runs every
        // child's bindings whichever bit is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(CircleThreadHeaderBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMomentImages(CircleThreadMomentImagesBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMomentContent(CircleThreadMomentContentBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThreadState(CircleThreadStateBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoItem(VideoItemBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass leaves its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals so every child in this pass sees the same values, even if
        // a setter runs meanwhile.
        CircleEventListener viewModel = mViewModel;
        DateFormats dateFormats = mDateFormats;
        Integer position = mPosition;
        LifecycleOwner viewLifecycle = mViewLifecycle;
        CircleArticle article = mArticle;

        // 0xc00 is article (0x400) or full refresh (0x800). Example: after only setArticle,
        // dirtyFlags is 0x400, so this block runs while the view-model, position, date and
        // lifecycle blocks are skipped.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.commentAndLike.setArticle(article);
            this.header.setArticle(article);
            this.momentImages.setArticle(article);
            this.momentContent.setArticle(article);
            this.threadState.setArticle(article);
            this.videoItem.setArticle(article);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            this.commentAndLike.setViewModel(viewModel);
            this.header.setViewModel(viewModel);
            this.momentImages.setViewModel(viewModel);
            this.momentContent.setViewModel(viewModel);
            this.threadState.setViewModel(viewModel);
            this.videoItem.setViewModel(viewModel);
        }
        // Position goes to five children; videoItem does not receive it.
        if ((dirtyFlags & 0x900L) != 0) {
            this.commentAndLike.setPosition(position);
            this.header.setPosition(position);
            this.momentImages.setPosition(position);
            this.momentContent.setPosition(position);
            this.threadState.setPosition(position);
        }
        // Only the header receives the date formats.
        if ((dirtyFlags & 0x880L) != 0) {
            this.header.setDateFormats(dateFormats);
        }
        // Only the video item receives the view lifecycle.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.videoItem.setViewLifecycle(viewLifecycle);
        }
        // The listener object never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x800L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Children run last, after they have received this pass's variables.
        executeBindingsOn(header);
        executeBindingsOn(momentContent);
        executeBindingsOn(momentImages);
        executeBindingsOn(videoItem);
        executeBindingsOn(threadState);
        executeBindingsOn(commentAndLike);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        CircleEventListener viewModel = mViewModel;
        Integer position = mPosition;
        CircleArticle article = mArticle;

        // Without a view model a click does nothing. Article and position are passed as they are,
        // and either may be null.
        if(viewModel != null){
            viewModel.onArticleClick(article,position);
        }
    }
}
