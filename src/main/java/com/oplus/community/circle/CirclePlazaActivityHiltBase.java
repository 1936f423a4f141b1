package com.oplus.community.circle;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.ActivityInjectionManager;
import com.dalreren.perftest.BaseActivity;
import com.dalreren.perftest.Casts;
import com.dalreren.perftest.CirclePlazaActivityInjector;
import com.dalreren.perftest.ContextAvailableListener;
import com.dalreren.perftest.GeneratedComponentHolder;
import com.dalreren.perftest.SavedStateHolder;
import com.dalreren.perftest.ViewModelFactories;

/**
 * Subclasses must be CirclePlazaActivity, because inject casts this to that type.
 */
public abstract class CirclePlazaActivityHiltBase extends BaseActivity implements GeneratedComponentHolder {
    private SavedStateHolder savedStateHandleHolder;

    private volatile ActivityInjectionManager componentManagerCache;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * No Context is attached during construction, so injection waits for the registered callback.
     */
    CirclePlazaActivityHiltBase() {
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
        // An invalid holder is given this activity's default creation extras; otherwise it is left
        // alone.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityInjectionManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                // Checked again inside the lock; volatile makes the stored manager visible to
                // other threads.
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Runs once per instance through componentManager; subclasses may override it to swap the
     * manager.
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
            // Flag goes up before injecting, so repeats and retries after a failure inject
            // nothing.
            injected = true;
            ((CirclePlazaActivityInjector) generatedComponent()).injectCirclePlazaActivity(
                    ((CirclePlazaActivity) Casts.unsafeCast(this)));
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
        // Guards against onCreate having failed before the holder was assigned.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
