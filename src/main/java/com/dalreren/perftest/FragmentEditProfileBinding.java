/*
 * Declares the binding for the edit-profile page: three tappable rows, each holding one display
 * view, and the variables callbacks and viewModel. The getters return the fields as last set. The
 * abstract setters are where the implementation marks what must rebind. Every static overload ends
 * in inflateInternal or the base bind with fragment_edit_profile, using the default component when
 * none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_edit_profile, the edit profile page: the avatar, nickname and signature
 * rows.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
    /**
     * The rows take the clicks, while avatar, nickname and signature show the user's data.
     */
    public final ImageView avatar;
    public final LinearLayout avatarRow;
    public final TextView nickname;
    public final LinearLayout nicknameRow;
    public final TextView signature;
    public final LinearLayout signatureRow;

    /**
     * Written only through the subclass setters, and null until set.
     */
    protected ActionCallbacks mCallbacks;
    protected EditProfileViewModel mViewModel;

    /**
     * The parameters come in name order; the implementation takes them from slots 2, 1, 4, 3, 6
     * and 5 in that order.
     */
    protected FragmentEditProfileBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, LinearLayout avatarRow, TextView nickname, LinearLayout nicknameRow, TextView signature, LinearLayout signatureRow) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.avatarRow = avatarRow;
        this.nickname = nickname;
        this.nicknameRow = nicknameRow;
        this.signature = signature;
        this.signatureRow = signatureRow;
    }

    /**
     * The implementation stores the callbacks, marks them dirty and requests a rebind.
     */
    public abstract void setCallbacks(ActionCallbacks callbacks);

    public ActionCallbacks getCallbacks() {
        return mCallbacks;
    }

    public abstract void setViewModel(EditProfileViewModel viewModel);

    public EditProfileViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates fragment_edit_profile through the base class, which builds the implementation
        // for that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, component);
    }

    public static FragmentEditProfileBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false leaves attaching the root to the caller.
        return inflate(inflater, null, false);
    }

    public static FragmentEditProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEditProfileBinding bind(View view, Object component) {
        // The cast holds only for a view from fragment_edit_profile.
        return (FragmentEditProfileBinding) bind(component, view, R.layout.fragment_edit_profile);
    }
}
