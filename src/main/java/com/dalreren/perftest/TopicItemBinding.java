/*
 * Declares the cover, title and subtitle views of a recommended-topic row, together with two bound
 * variables: the topic and the listener a tap is reported to. The setters are abstract and left to
 * an implementing class, and the getters return the last value set. The static inflate and bind
 * overloads resolve to the item_topic layout and cast the binding that ViewDataBinding returns.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.topic.R;

/**
 * Binding of item_topic, a recommended topic.
 */
public abstract class TopicItemBinding extends ViewDataBinding {
    public final ImageView topicCover;
    public final TextView title;
    public final TextView subtitle;

    protected com.oplus.community.common.entity.TopicItem mTopic;
    /**
     * Its onTopicSelected receives the chosen topic, as bindTopicRow calls it for rows that are
     * not tip rows.
     */
    protected TopicSearchRepository mListener;

    protected TopicItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView topicCover,
            TextView title,
            TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.topicCover = topicCover;
        this.title = title;
        this.subtitle = subtitle;
    }

    public com.oplus.community.common.entity.TopicItem getTopic() {
        return mTopic;
    }

    public abstract void setTopic(com.oplus.community.common.entity.TopicItem topic);

    public TopicSearchRepository getListener() {
        return mListener;
    }

    public abstract void setListener(TopicSearchRepository listener);

    /**
     * Uses the default component from DataBindingUtil when none is given.
     */
    public static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_topic, root, attachToRoot, component);
    }}
    
    /**
     * The parent is null and attachToRoot is false, so the caller must add the returned root view
     * itself.
     */
    public static TopicItemBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static TopicItemBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The cast holds only when the view is the root of an item_topic layout.
     */
    public static TopicItemBinding bind(View view, Object component) {{
        return (TopicItemBinding) bind(component, view, R.layout.item_topic);
    }}
}
