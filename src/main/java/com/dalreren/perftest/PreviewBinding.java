/*
 * Holds the views of the preview layout and the three variables its binding reads: the selection
 * store, the view model and the media item. Each abstract setter is implemented by a subclass that
 * stores the value in the protected field and schedules a rebind; the getters only return what was
 * last stored. The views are fixed at construction, and the static inflate methods create the
 * binding from layout preview with the default binding component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.oplus.microfiche.R;
import com.oplus.microfiche.internal.entity.MediaItem;
import com.oplus.microfiche.internal.widget.MediaCheckBox;
import com.oplus.microfiche.ui.MediaBindingsKt;
import eightbitlab.com.blurview.BlurView;

/**
 * Binding of preview, the gallery's preview: toolbar with done, the pages, the page count, the motion photo button and the bottom bar with the strip of picked media and the check box of the page on screen.
 */
public abstract class PreviewBinding extends ViewDataBinding {
    public final FrameLayout rootContainer;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final TextView progressText;
    public final View buttonMotionPhoto;
    public final BlurView blurView;
    public final View bottomBar;
    public final CandidateRegion candidateRegion;
    /**
     * Null until the matching setter runs, as are the view model and media below.
     */
    protected SelectionStoreImpl<MediaItem> mSelectionStore;
    protected SelectionViewModel mViewModel;
    protected MediaItem mMedia;

    protected PreviewBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout rootContainer, Toolbar toolbar, ViewPager2 viewPager, TextView progressText, View buttonMotionPhoto, BlurView blurView, View bottomBar, CandidateRegion candidateRegion) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.progressText = progressText;
        this.buttonMotionPhoto = buttonMotionPhoto;
        this.blurView = blurView;
        this.bottomBar = bottomBar;
        this.candidateRegion = candidateRegion;
    }

    public SelectionStoreImpl<MediaItem> getSelectionStore() {
        return mSelectionStore;
    }

    public abstract void setSelectionStore(SelectionStoreImpl<MediaItem> selectionStore);

    public SelectionViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(SelectionViewModel viewModel);

    public MediaItem getMedia() {
        return mMedia;
    }

    public abstract void setMedia(MediaItem media);

    /** The bottom bar's strip of picked media and the check box of the page on screen. */
    public static final class CandidateRegion {
        public final View candidateList;
        public final MediaCheckBox checkBox;

        /**
         * Searches the whole view passed in, so given the layout root it finds both ids inside the
         * bottom bar; an id that is not found leaves its field null.
         */
        public CandidateRegion(View root) {
            candidateList = root.findViewById(R.id.candidateList);
            checkBox = root.findViewById(R.id.checkBox);
        }
    }

    public static PreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding generated for layout preview, created through the default binding
        // component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container, and the caller must add
        // it to the hierarchy itself.
        return inflate(inflater, null, false);
    }
}
