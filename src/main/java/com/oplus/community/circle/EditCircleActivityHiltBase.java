package com.oplus.community.circle;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.ActivityInjectionManager;
import com.dalreren.perftest.BaseCompatActivity;
import com.dalreren.perftest.Casts;
import com.dalreren.perftest.ContextAvailableListener;
import com.dalreren.perftest.EditCircleActivityInjector;
import com.dalreren.perftest.GeneratedComponentHolder;
import com.dalreren.perftest.SavedStateHolder;
import com.dalreren.perftest.ViewModelFactories;

/**
 * Subclasses must be EditCircleActivity, because inject casts this to that type.
 */
public abstract class EditCircleActivityHiltBase extends BaseCompatActivity implements GeneratedComponentHolder {
    private SavedStateHolder savedStateHandleHolder;

    private volatile ActivityInjectionManager componentManagerCache;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Only a listener is registered here; injection waits until a Context is available.
     */
    EditCircleActivityHiltBase() {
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
        // Extras from this activity's defaults are applied only to an invalid holder.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityInjectionManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                // The inner check under the lock prevents a second manager when two callers race.
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected ActivityInjectionManager createComponentManager() {
        return new ActivityInjectionManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed as the delegate for the wrapped one.
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so the injector runs at most once, even if it
            // throws.
            injected = true;
            ((EditCircleActivityInjector) generatedComponent()).injectEditCircleActivity(
                    ((EditCircleActivity) Casts.unsafeCast(this)));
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
        // Holder is null when onCreate failed before initializing it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
