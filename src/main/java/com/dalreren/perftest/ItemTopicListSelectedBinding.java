/*
 * Abstract binding for a selected topic chip. It holds the name text and the remove view as public
 * final fields, plus the topic and view model that the subclass binds. inflate goes through the
 * default binding component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.entity.TopicItem;
import com.oplus.community.publisher.R;

/** Binding of item_topic_list_selected, a chosen topic of the post: its name and its remove mark. */
public abstract class ItemTopicListSelectedBinding extends ViewDataBinding {
    public final TextView tvTopicName;
    public final View ivTopicDelete;
    /**
     * The subclass's remove click reads this field, and the click does nothing while either this
     * or mViewModel is null.
     */
    protected TopicItem mTopicItem;
    protected PublishArticleViewModel mViewModel;

    protected ItemTopicListSelectedBinding(Object bindingComponent, View root, int localFieldCount, TextView tvTopicName, View ivTopicDelete) {
        super(bindingComponent, root, localFieldCount);
        this.tvTopicName = tvTopicName;
        this.ivTopicDelete = ivTopicDelete;
    }

    public static ItemTopicListSelectedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_topic_list_selected, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
