package com.oplus.community.screens;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.ded;
import com.dalreren.perftest.jc;
import com.dalreren.perftest.pw3;
import com.dalreren.perftest.ucc;
import com.dalreren.perftest.v06;
import com.dalreren.perftest.vaa;
import com.dalreren.perftest.y0f;

/**
 * inject casts to SplashActivity, so any other subclass fails with ClassCastException. Unlike the
 * other bases, this one extends AppCompatActivity directly.
 */
public abstract class SplashActivityHiltBase extends AppCompatActivity implements v06 {
    private volatile jc componentManagerCache;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private ucc savedStateHandleHolder;

    /**
     * The listener is registered in the constructor so that it exists before the context-available
     * callback can fire.
     */
    SplashActivityHiltBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new vaa() {
            @Override
            public void a(Context context) {
                SplashActivityHiltBase.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        this.savedStateHandleHolder = componentManager().b();
        if (this.savedStateHandleHolder.b()) {
            this.savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    public final jc componentManager() {
        // Double-checked locking. The volatile field makes the instance built under the lock
        // visible to other threads, so createComponentManager runs only once.
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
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
        // The flag turns repeated callbacks into no-ops, so injection happens at most once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            ((ded) generatedComponent()).h((SplashActivity) y0f.a(this));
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
        ucc uccVar = this.savedStateHandleHolder;
        // The holder is null if onCreate never reached initSavedStateHandleHolder.
        if (uccVar != null) {
            uccVar.a();
        }
    }
}
