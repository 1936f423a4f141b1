package com.oplus.community.circle;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.ActivityInjectionManager;
import com.dalreren.perftest.BaseActivity;
import com.dalreren.perftest.Casts;
import com.dalreren.perftest.CommentDetailActivityInjector;
import com.dalreren.perftest.ContextAvailableListener;
import com.dalreren.perftest.GeneratedComponentHolder;
import com.dalreren.perftest.SavedStateHolder;
import com.dalreren.perftest.ViewModelFactories;

/**
 * Subclasses must be CommentDetailActivity, because inject casts this to that type.
 */
public abstract class CommentDetailActivityHiltBase extends BaseActivity implements GeneratedComponentHolder {
    private SavedStateHolder savedStateHandleHolder;

    private volatile ActivityInjectionManager componentManagerCache;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * The listener defers injection until a Context is available; the constructor has none
     * attached.
     */
    CommentDetailActivityHiltBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHolder();
        // Default creation extras go only to an invalid holder; a valid holder keeps what it has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityInjectionManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                // Rechecked under the lock; the volatile field ensures other threads see the
                // finished manager.
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Invoked at most once per instance; override to provide a different manager.
     */
    protected ActivityInjectionManager createComponentManager() {
        return new ActivityInjectionManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Because the flag is set first, the injector is never called twice, even after
            // throwing.
            injected = true;
            ((CommentDetailActivityInjector) generatedComponent()).injectCommentDetailActivity(
                    ((CommentDetailActivity) Casts.unsafeCast(this)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder may be null if onCreate failed early.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
