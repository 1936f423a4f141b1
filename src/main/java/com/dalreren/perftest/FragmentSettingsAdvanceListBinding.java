/*
 * Exposes the two switches of the settings list layout as final fields, set once by a subclass
 * constructor, and offers bind to wrap a view already inflated from that layout using the default
 * component.
 */
package com.dalreren.perftest;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;

/** Binding of fragment_settings_advance_list, the list of the post's settings (SettingsFragment): its switches. */
public abstract class FragmentSettingsAdvanceListBinding extends ViewDataBinding {
    public final SwitchCompat switchAllowComment;
    public final SwitchCompat switchAnonymous;

    protected FragmentSettingsAdvanceListBinding(Object bindingComponent, View root, int localFieldCount, SwitchCompat switchAllowComment, SwitchCompat switchAnonymous) {
        super(bindingComponent, root, localFieldCount);
        this.switchAllowComment = switchAllowComment;
        this.switchAnonymous = switchAnonymous;
    }

    public static FragmentSettingsAdvanceListBinding bind(View view) {
        // Works only on a view inflated from fragment_settings_advance_list. The layout id passed
        // here selects this binding's subclass, which makes the cast hold.
        return (FragmentSettingsAdvanceListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_settings_advance_list);
    }
}
