package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.sticker.ui.widget.StickerPanelView;
import com.oplus.richtext.editor.view.ArticleRichToolBar;
import androidx.recyclerview.widget.RecyclerView;

/** The publisher editor's panel under its list: the tool bar (picture, emoji, more). */
public abstract class MomentContentBinding extends ViewDataBinding {
    public final View llToolbar;
    public final View btnImage;
    public final View btnEmoji;
    public final View btnMore;
    /** The tool bar's link and mention buttons, and the sticker panel under it. */
    public View btnLink;
    public View btnUser;
    public StickerPanelView stickerPanelView;
    /** The article editor's rich tool bar and its feature list. */
    public ArticleRichToolBar richToolBar;
    public RecyclerView rvFeature;

    protected MomentContentBinding(Object bindingComponent, View root, int localFieldCount,
            View llToolbar, View btnImage, View btnEmoji, View btnMore) {
        super(bindingComponent, root, localFieldCount);
        this.llToolbar = llToolbar;
        this.btnImage = btnImage;
        this.btnEmoji = btnEmoji;
        this.btnMore = btnMore;
    }
}
