package com.dalreren.perftest;

import android.os.Looper;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * One channel of the live-data bus. {@link #observe} also delivers the value already held;
 * {@link #observeEvent} only the values posted after it was called. (Java, so that Kotlin callers
 * keep the {@code value} property with its setter.)
 */
public class BusLiveData<T> extends MutableLiveData<T> {
    private int version = 0;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /**
     * Sets the value at once on the main thread, else posts it there.
     */
    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void postEvent(T value) {
        post(value);
    }

    public void observeEvent(LifecycleOwner owner, Observer<? super T> observer) {
        final int since = version;
        observe(owner, value -> {
            if (version > since) {
                observer.onChanged(value);
            }
        });
    }
}
