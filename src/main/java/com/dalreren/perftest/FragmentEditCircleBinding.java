/*
 * Declares the binding for the edit-circle form: four child views and four variables, circleInfo,
 * circleId, name and listener. The getters here return the fields as they were last set. The
 * abstract setters are where the implementation marks what must rebind. Every static overload ends
 * in inflateInternal or the base bind with the edit_circle_fragment layout id, using the default
 * component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;

/**
 * Binding of edit_circle_fragment, the edit-circle form: cover, the circle's name and its
 * introduction with the length tips.
 */
public abstract class FragmentEditCircleBinding extends ViewDataBinding {
    public final TextView circleName;
    public final ImageView cover;
    public final COUIEditText inputIntro;
    public final TextView introLimitTips;

    /**
     * Holds the variables, which only the subclass setters write; each can be null until set, or
     * when set to null.
     */
    protected ObservableCircleInfo mCircleInfo;
    /**
     * Boxed, so null is a valid value.
     */
    protected Long mCircleId;
    protected String mName;
    /**
     * The implementation calls this listener when the cover is clicked.
     */
    protected ThreadRefreshListener mListener;

    protected FragmentEditCircleBinding(Object bindingComponent, View root, int localFieldCount,
            TextView circleName,
            ImageView cover,
            COUIEditText inputIntro,
            TextView introLimitTips) {
        super(bindingComponent, root, localFieldCount);
        this.circleName = circleName;
        this.cover = cover;
        this.inputIntro = inputIntro;
        this.introLimitTips = introLimitTips;
    }

    public ObservableCircleInfo getCircleInfo() {
        return mCircleInfo;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setCircleInfo(ObservableCircleInfo circleInfo);

    public Long getCircleId() {
        return mCircleId;
    }

    public abstract void setCircleId(Long circleId);

    public String getName() {
        return mName;
    }

    public abstract void setName(String name);

    public ThreadRefreshListener getListener() {
        return mListener;
    }

    public abstract void setListener(ThreadRefreshListener listener);

    public static FragmentEditCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEditCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout resource is edit_circle_fragment, so any rename must change both this call
        // and bind.
        return ViewDataBinding.inflateInternal(inflater, R.layout.edit_circle_fragment, root, attachToRoot, component);
    }

    public static FragmentEditCircleBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false leaves attaching the root to the caller.
        return inflate(inflater, null, false);
    }

    public static FragmentEditCircleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEditCircleBinding bind(View view, Object component) {
        // The cast holds only for a view from edit_circle_fragment.
        return (FragmentEditCircleBinding) bind(component, view, R.layout.edit_circle_fragment);
    }
}
