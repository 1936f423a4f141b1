package com.dalreren.perftest;

import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.HashMap;
import java.util.Map;

/**
 * One channel of the live-data bus. {@link #observe} and {@link #observeEvent} deliver only the
 * values posted after they were called, not one held from before. (Java, so that Kotlin callers
 * keep the {@code value} property with its setter.)
 */
public class BusLiveData<T> extends MutableLiveData<T> {
    private int version = 0;
    private final Map<Observer<T>, Observer<? super T>> wrapped = new HashMap<>();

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

    /**
     * Each call registers its own wrapper, so that one observer (a lambda that captures nothing is a
     * single instance) may watch from several owners, as the notice bars of the main screen's pages do.
     */
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        final int since = version;
        Observer<T> wrapper = value -> {
            if (version > since) observer.onChanged(value);
        };
        wrapped.put(wrapper, observer);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) wrapped.remove(wrapper);
        });
        super.observe(owner, wrapper);
    }

    /**
     * Also removes the wrappers {@link #observe} registered for {@code observer}.
     */
    @Override
    public void removeObserver(Observer<? super T> observer) {
        wrapped.entrySet().removeIf(entry -> {
            if (entry.getValue() != observer) return false;
            super.removeObserver(entry.getKey());
            return true;
        });
        super.removeObserver(observer);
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
