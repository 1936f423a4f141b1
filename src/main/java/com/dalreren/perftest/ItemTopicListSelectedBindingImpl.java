/*
 * Binds a selected topic. setVariable stores the topic or the view model, marks the binding dirty
 * and requests a rebind; executeBindings later writes the topic's name with a leading "#". The
 * remove view's click listener is set once in the constructor. It reads the current fields at
 * click time and asks the view model to remove the topic.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.oplus.community.common.entity.TopicItem;
import com.oplus.community.publisher.R;

/** Binds item_topic_list_selected: "#name", and the remove mark takes the topic off the post. */
public class ItemTopicListSelectedBindingImpl extends ItemTopicListSelectedBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts true, so a fresh binding reports pending work before any variable is set;
     * executeBindings clears it.
     */
    private boolean mDirty = true;

    static {
        sViewsWithIds.put(R.id.tv_topic_name, 1);
        sViewsWithIds.put(R.id.iv_topic_delete, 2);
    }

    public ItemTopicListSelectedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 and the two views whose IDs map to 1 and 2 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemTopicListSelectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        ivTopicDelete.setOnClickListener(v -> {
            if (mViewModel != null && mTopicItem != null) mViewModel.removeTopicItem(mTopicItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.topicItem == variableId) {
            mTopicItem = (TopicItem) value;
        } else if (BR.viewModel == variableId) {
            mViewModel = (PublishArticleViewModel) value;
        } else {
            return false;
        }
        mDirty = true;
        requestRebind();
        return true;
    }

    @Override public void invalidateAll() { mDirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return mDirty; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        mDirty = false;
        TopicItem topic = mTopicItem;
        // A null topic clears the text; a topic named news shows "#news".
        tvTopicName.setText(topic == null ? null : "#" + topic.getName());
    }
}
