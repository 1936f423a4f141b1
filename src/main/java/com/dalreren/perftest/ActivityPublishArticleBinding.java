/*
 * Abstract binding for the article publishing layout; the frame container is the only view it
 * exposes.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_publish_article: the container of the publisher's editor fragment. */
public abstract class ActivityPublishArticleBinding extends ViewDataBinding {
    public final FrameLayout container;

    /**
     * The subclass passes zero local fields, since no observable data is bound.
     */
    protected ActivityPublishArticleBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
