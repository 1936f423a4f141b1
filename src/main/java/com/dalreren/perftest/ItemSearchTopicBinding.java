/*
 * Declares the typed surface of a topic search row: three view fields, two bindable values, and
 * static entry points that build the concrete binding. Every inflate overload funnels into
 * inflateInternal with the item_search_topic layout, and every bind overload into the base bind
 * with the same layout. Both use DataBindingUtil's default component when no component is passed.
 * Subclasses implement the two setters, which write the protected fields that the getters return.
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
 * Binding of item_search_topic, a topic a search finds.
 */
public abstract class ItemSearchTopicBinding extends ViewDataBinding {
    public final ImageView topicCover;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Stays null until the subclass's setter runs; the getter only reads it.
     */
    protected com.oplus.community.common.entity.TopicItem mTopicItem;
    protected TopicSearchRepository mListener;

    protected ItemSearchTopicBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView topicCover,
            TextView title,
            TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.topicCover = topicCover;
        this.title = title;
        this.subtitle = subtitle;
    }

    public com.oplus.community.common.entity.TopicItem getTopicItem() {
        return mTopicItem;
    }

    public abstract void setTopicItem(com.oplus.community.common.entity.TopicItem topicItem);

    public TopicSearchRepository getListener() {
        return mListener;
    }

    public abstract void setListener(TopicSearchRepository listener);

    public static ItemSearchTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        // Without an explicit component, the default one set on DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemSearchTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        // inflateInternal inflates the layout and returns its binding; the generic return type
        // supplies the cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_topic, root, attachToRoot, component);
    }}
    
    public static ItemSearchTopicBinding inflate(LayoutInflater inflater) {{
        // With no parent and attachToRoot false, the row is inflated detached.
        return inflate(inflater, null, false);
    }}
    
    public static ItemSearchTopicBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemSearchTopicBinding bind(View view, Object component) {{
        // bind wraps a view that is already inflated; the cast holds only for a view inflated from
        // item_search_topic.
        return (ItemSearchTopicBinding) bind(component, view, R.layout.item_search_topic);
    }}
}
