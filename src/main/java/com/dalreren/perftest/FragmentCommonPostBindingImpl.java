/*
 * Splits the editor layout's 17 located views among the parent's fields. The action row and bottom
 * panel are each wrapped in a small nested binding, the same views are also passed as plain
 * fields, and the five panel views the nested Panel does not take are assigned onto momentContent
 * afterwards. The binding accepts only one variable, the view model, and executeBindings writes
 * nothing to views; the rebind cycle just sets and clears a dirty bit. Header and Panel report no
 * pending work and bind nothing; they only carry view references.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.publisher.R;
import com.oplus.richtext.editor.view.ArticleRichRecyclerView;

/**
 * Binds fragment_common_post, the publisher's editor: the toolbar, the action row (content count,
 * preview, publish), the list of rows and the panel under it. The rows bind themselves; this
 * binding holds the views and the view model variable.
 */
public class FragmentCommonPostBindingImpl extends ArticleRichBaseBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_actions, 2);
        sViewsWithIds.put(R.id.tv_content_limit, 3);
        sViewsWithIds.put(R.id.preview, 4);
        sViewsWithIds.put(R.id.post, 5);
        sViewsWithIds.put(R.id.rv_list, 6);
        sViewsWithIds.put(R.id.bottom_panel, 7);
        sViewsWithIds.put(R.id.ll_toolbar, 8);
        sViewsWithIds.put(R.id.btn_image, 9);
        sViewsWithIds.put(R.id.btn_emoji, 10);
        sViewsWithIds.put(R.id.btn_more, 11);
        sViewsWithIds.put(R.id.btn_link, 12);
        sViewsWithIds.put(R.id.btn_user, 13);
        sViewsWithIds.put(R.id.sticker_panel_view, 14);
        sViewsWithIds.put(R.id.rv_feature, 15);
        sViewsWithIds.put(R.id.rich_tool_bar, 16);
    }

    private long mDirtyFlags = -1L;

    public FragmentCommonPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root at 0 and the sixteen ids above at 1 to 16; no included layouts are
        // declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentCommonPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (the action row) and slot 7 (the bottom panel) each serve twice, as a nested
        // binding's root and as a plain field. The TextView in slot 3 fills the Header's count
        // view and both of the last two parameters.
        super(bindingComponent, root, 0,
                new Header(bindingComponent, (View) bindings[2], (TextView) bindings[3]),
                new Panel(bindingComponent, (View) bindings[7], (View) bindings[8], (View) bindings[9], (View) bindings[10], (View) bindings[11]),
                (LinearLayout) bindings[2],
                (FrameLayout) bindings[7],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (ArticleRichRecyclerView) bindings[6],
                (COUIToolbar) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[3]);
        // Slots 12 to 16 go onto momentContent here; the Panel constructor received only slots 8
        // to 11.
        momentContent.btnLink = (View) bindings[12];
        momentContent.btnUser = (View) bindings[13];
        momentContent.stickerPanelView = (com.oplus.community.sticker.ui.widget.StickerPanelView) bindings[14];
        momentContent.rvFeature = (androidx.recyclerview.widget.RecyclerView) bindings[15];
        momentContent.richToolBar = (com.oplus.richtext.editor.view.ArticleRichToolBar) bindings[16];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidate bit; with no expressions it only keeps
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is cast to PublishArticleViewModel, so any other type under this id throws
        // ClassCastException, while null passes the cast. Other ids return false and leave the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            mViewModel = (PublishArticleViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /** The action row, bound with the editor. */
    private static final class Header extends ArticleHeaderBinding {
        Header(DataBindingComponent bindingComponent, View root, TextView tvContentLimit) {
            super(bindingComponent, root, 0, tvContentLimit);
        }

        @Override public boolean setVariable(int variableId, Object value) { return false; }
        @Override public void invalidateAll() { }
        /**
         * Always false, since this nested binding has nothing to bind.
         */
        @Override public boolean hasPendingBindings() { return false; }
        @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
        @Override protected void executeBindings() { }
    }

    /** The panel under the list, bound with the editor. */
    private static final class Panel extends MomentContentBinding {
        Panel(DataBindingComponent bindingComponent, View root, View llToolbar, View btnImage, View btnEmoji, View btnMore) {
            super(bindingComponent, root, 0, llToolbar, btnImage, btnEmoji, btnMore);
        }

        @Override public boolean setVariable(int variableId, Object value) { return false; }
        @Override public void invalidateAll() { }
        /**
         * Works as in Header: no variables, no flags and no pending work. Its views come only from
         * the outer constructor.
         */
        @Override public boolean hasPendingBindings() { return false; }
        @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
        @Override protected void executeBindings() { }
    }
}
