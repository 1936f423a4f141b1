package com.oplus.community.search;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.jc;
import com.dalreren.perftest.pw3;
import com.dalreren.perftest.ucc;
import com.dalreren.perftest.v06;
import com.dalreren.perftest.vaa;
import com.dalreren.perftest.SearchActivityInjector;
import com.dalreren.perftest.GlobalNoticeBaseFragment;
import com.dalreren.perftest.y0f;

public abstract class SearchActivityBase extends GlobalNoticeBaseFragment implements v06 {

    /**
     * volatile is needed for the double-checked locking in componentManager. Without it, another
     * thread could see a partly built instance.
     */
    private volatile jc componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private ucc savedStateHandleHolder;

    SearchActivityBase() {
        // Registering in the constructor makes inject run as soon as a context is available.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new vaa() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().b();
        // The extras are passed only when b() reports true.
        if (savedStateHandleHolder.b()) {
            savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    public final jc componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected jc createComponentManager() {
        return new jc(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return pw3.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag makes a second call a no-op, so injection happens at most once per instance.
        if (!injected) {
            injected = true;
            ((SearchActivityInjector) generatedComponent()).injectSearchActivity((SearchActivity) y0f.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, because the holder setup reads
        // getDefaultViewModelCreationExtras.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null if onCreate never reached initSavedStateHandleHolder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
