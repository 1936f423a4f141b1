/*
 * Wraps the fragment's context and inflater through FragmentComponentManager. It injects the
 * fragment once, as an ArticlePreviewFragment through a CircleFragmentComponent, on whichever
 * onAttach overload runs first. The wrapper is built on first need and then kept. The activity
 * overload rejects an attach to an activity other than the one the wrapper resolves to.
 */
package com.oplus.community.circle.ui.fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.ArticleFragment;
import com.dalreren.perftest.ArticlePreviewFragment;
import com.dalreren.perftest.CircleFragmentComponent;

/**
 * Unlike the other fragment bases, this keeps no component manager. inject() casts itself to
 * GeneratedComponentManagerHolder, so the concrete fragment must implement it or the cast throws.
 */
public abstract class CircleHiltBaseFragment extends ArticleFragment {
    private ContextWrapper contextWrapper;
    /**
     * Set alongside the wrapper from the context fix flag. It lets getContext keep returning the
     * wrapper after detach.
     */
    private boolean hasParentContext;
    private boolean injected;

    public CircleHiltBaseFragment() {
        super();

        this.hasParentContext = false;
        this.injected = false;
    }

    private void initializeComponentContext() {
        // Only the first call creates the wrapper, and later attaches reuse it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null before attach or after detach, unless hasParentContext was set when the wrapper was
        // made.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        this.initializeComponentContext();
        return this.contextWrapper;
    }

    protected void inject() {
        if (!this.injected) {
            // Also casts this to ArticlePreviewFragment, so the concrete class must be one.
            this.injected = true;
            ((CircleFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ArticlePreviewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the superclass inflater anew rather than reusing contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        boolean attachAllowed = true;
        // Passes on the first attach, when no wrapper exists yet. It fails only if an earlier
        // wrapper's activity differs from this one.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachAllowed = false;
        }
        Preconditions.checkState(attachAllowed, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
