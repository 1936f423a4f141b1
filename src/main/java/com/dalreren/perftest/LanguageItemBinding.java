/*
 * Abstract binding for one row of the language list. It exposes the check mark and name views and
 * holds the row's language; setItem is left to the subclass so it can mark the row dirty. The
 * inflate and bind overloads all reach inflateInternal or the inherited bind with language_item,
 * using the default binding component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.entity.LanguageInfoDTO;

import com.oplus.community.profile.R;

/**
 * Binding of language_item, an app language and whether it is the chosen one.
 */
public abstract class LanguageItemBinding extends ViewDataBinding {
    public final ImageView checked;
    public final TextView name;

    /**
     * Set by setItem; null until then.
     */
    protected LanguageInfoDTO mItem;

    protected LanguageItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView checked, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.checked = checked;
        this.name = name;
    }

    public abstract void setItem(LanguageInfoDTO item);

    public LanguageInfoDTO getItem() {
        return mItem;
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.language_item, root, attachToRoot, component);
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static LanguageItemBinding bind(View view) {
        // Wraps an existing view of language_item instead of inflating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LanguageItemBinding bind(View view, Object component) {
        return (LanguageItemBinding) bind(component, view, R.layout.language_item);
    }
}
