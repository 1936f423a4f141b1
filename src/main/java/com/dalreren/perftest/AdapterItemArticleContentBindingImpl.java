/*
 * Connects the article text block's rich edit text to its item. The first executeBindings attaches
 * one text watcher, and that watcher does three things: it copies each finished edit into the
 * item's TextItem content, it tells the publisher handler that the content changed, and it asks
 * the thread handler to insert a user when a lone '@' is typed. setVariable only stores the bean
 * or callback manager and requests a rebind. The watcher reads both fields when an event fires, so
 * swapping them needs no new listener.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import com.oplus.richtext.editor.view.ArticleRichEditText;
import com.oplus.community.publisher.R;

/** Binds adapter_item_article_content: the text block's text stays the text of its item, and each edit tells the publisher that the content changed. */
public class AdapterItemArticleContentBindingImpl extends ContentHolder {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the view id to slot 1 of the bindings array that mapBindings fills; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.rich_edit_text, 1);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private TextWatcher mWatcher;

    public AdapterItemArticleContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AdapterItemArticleContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ArticleRichEditText) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind. Bit 1, set by setVariable, marks a changed variable;
            // executeBindings clears both without reading them.
            mDirtyFlags = 4L;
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
        if (BR.bean == variableId) {
            mBean = (BaseCommentItem) variable;
        } else if (BR.callbackManager == variableId) {
            mCallbackManager = (PublisherFormController) variable;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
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
        // The null check attaches the watcher only once, so later rebinds never stack a second
        // listener on the same view.
        if (mWatcher == null) {
            mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    PublisherFormController callbackManager = mCallbackManager;
                    // Reacts only to a one-character insert of '@'. Typing '@' gives count 1 and
                    // calls insertUserByAt. Pasting "@ann" gives count 4 and is skipped.
                    if (count == 1 && s.charAt(start) == '@' && callbackManager != null && callbackManager.getThreadHandler() != null) {
                        callbackManager.getThreadHandler().insertUserByAt();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads mBean when the edit happens, so edits after a new bean is set go to
                    // the new item; a null bean or non-text content skips the copy.
                    BaseCommentItem bean = mBean;
                    if (bean != null && bean.getContent() instanceof TextItem) {
                        ((TextItem) bean.getContent()).setText(s);
                    }
                    PublisherFormController callbackManager = mCallbackManager;
                    if (callbackManager != null && callbackManager.getPublisherHandler() != null) {
                        callbackManager.getPublisherHandler().onContentChanged();
                    }
                }
            };
            richEditText.addTextChangedListener(mWatcher);
        }
    }
}
