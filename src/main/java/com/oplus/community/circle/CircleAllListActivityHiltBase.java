package com.oplus.community.circle;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.ActivityInjectionManager;
import com.dalreren.perftest.BaseActivity;
import com.dalreren.perftest.Casts;
import com.dalreren.perftest.CircleAllListActivityInjector;
import com.dalreren.perftest.ContextAvailableListener;
import com.dalreren.perftest.GeneratedComponentHolder;
import com.dalreren.perftest.SavedStateHolder;
import com.dalreren.perftest.ViewModelFactories;

/**
 * Subclasses must be CircleAllListActivity, because inject casts this to that type.
 */
public abstract class CircleAllListActivityHiltBase extends BaseActivity implements GeneratedComponentHolder {
    private SavedStateHolder savedStateHandleHolder;

    // Generated Component helper variables.
    private volatile ActivityInjectionManager componentManagerCache;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Registering the listener here defers injection until a Context exists, which the constructor
     * lacks.
     */
    CircleAllListActivityHiltBase() {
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
        // A valid holder is left untouched; only an invalid one receives this activity's default
        // extras.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityInjectionManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                // Double-checked: the volatile field plus this second test give one shared manager
                // per activity.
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
        // The super factory is passed in as the delegate for view models this wrapper does not
        // build.
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Marked before injecting, so the injector runs at most once even if it throws.
            injected = true;
            ((CircleAllListActivityInjector) generatedComponent()).injectCircleAllListActivity(
                    ((CircleAllListActivity) Casts.unsafeCast(this)));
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
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
