package com.oplus.community.circle;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.ActivityInjectionManager;
import com.dalreren.perftest.AiAssistAvatarListActivityInjector;
import com.dalreren.perftest.BaseCompatActivity;
import com.dalreren.perftest.Casts;
import com.dalreren.perftest.ContextAvailableListener;
import com.dalreren.perftest.GeneratedComponentHolder;
import com.dalreren.perftest.SavedStateHolder;
import com.dalreren.perftest.ViewModelFactories;

/**
 * Subclasses must be AiAssistAvatarListActivity, because inject casts this to that type.
 */
public abstract class AiAssistAvatarListActivityHiltBase extends BaseCompatActivity implements GeneratedComponentHolder {
    private SavedStateHolder savedStateHandleHolder;

    // Generated Component helper variables.
    private volatile ActivityInjectionManager componentManagerCache;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Injection waits for the context-available callback, since no Context is attached while the
     * constructor runs.
     */
    AiAssistAvatarListActivityHiltBase() {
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
        // Only an invalid holder gets this activity's default creation extras; a valid one is left
        // unchanged.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityInjectionManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                // Second check inside the lock so racing callers create one manager; volatile
                // publishes it to both.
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
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so a repeated callback, or one after a failed injection, never
            // injects again.
            injected = true;
            ((AiAssistAvatarListActivityInjector) generatedComponent()).injectAiAssistAvatarListActivity(
                    ((AiAssistAvatarListActivity) Casts.unsafeCast(this)));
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
        // Null when onCreate never reached initSavedStateHandleHolder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
