package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.library.R;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.DataBindingComponent;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime,
 * not served). The base of every generated-style binding class: finds the views of an inflated
 * layout by their tags ("layout/name_0", "binding_N"), ids and included layouts
 * ({@link #mapBindings}), keeps the binding on its root view, and runs the subclass's
 * {@link #executeBindings()} after a variable or an observed field changed: posted to the main
 * thread, or at once through {@link #executePendingBindings()}. With a lifecycle owner, binding
 * waits until the owner is started and LiveData fields are observed with it.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    private static final String BINDING_TAG_PREFIX = "binding_";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Binds once the view is attached; a detached view is not drawn anyway.
                mRoot.removeOnAttachStateChangeListener(ATTACH_LISTENER);
                mRoot.addOnAttachStateChangeListener(ATTACH_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mOnStartListener;

    private static final View.OnAttachStateChangeListener ATTACH_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            ViewDataBinding binding = getBinding(v);
            if (binding != null) {
                binding.mRebindRunnable.run();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    /** Sets a layout variable by its BR id; false when this layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Marks every expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** True while a variable or an observed field changed since the last executeBindings. */
    public abstract boolean hasPendingBindings();

    /** Called when the observable registered as local field localFieldId changed; true to rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the dirty expressions into the views. */
    protected abstract void executeBindings();

    @Override
    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Sets the owner whose lifecycle LiveData fields are observed with; binding waits until it is
     * started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                final WeakReference<ViewDataBinding> self = new WeakReference<>(this);
                mOnStartListener = (source, event) -> {
                    ViewDataBinding binding = self.get();
                    if (event == Lifecycle.Event.ON_START && binding != null) {
                        binding.executePendingBindings();
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (FieldListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs the pending bindings of an included binding from its parent's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Stops observing the registered fields. */
    public void unbind() {
        for (FieldListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    /** Schedules executeBindings on the main thread, through the containing binding if any. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN.post(mRebindRunnable);
    }

    /** An included binding rebinds through this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(R.id.dataBinding, this);
        }
    }

    /** The binding kept on a layout's root view, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view != null) {
            Object binding = view.getTag(R.id.dataBinding);
            if (binding instanceof ViewDataBinding) {
                return (ViewDataBinding) binding;
            }
        }
        return null;
    }

    /** Registers an Observable (BaseObservable, ObservableField...) as local field localFieldId. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    /** Registers a LiveData as local field localFieldId; it is observed with the lifecycle owner. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        return register(localFieldId, liveData);
    }

    private boolean register(int localFieldId, Object target) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (target == null) {
            if (listener != null) {
                listener.unregister();
            }
            return false;
        }
        if (listener != null && listener.target == target) {
            return false;
        }
        if (listener == null) {
            listener = new FieldListener(this, localFieldId);
            mLocalFieldObservers[localFieldId] = listener;
        } else {
            listener.unregister();
        }
        listener.register(target, mLifecycleOwner);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Inflates a layout and binds it; the abstract binding classes' static inflate methods use it. */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /** Binds an inflated layout; the abstract binding classes' static bind methods use it. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Finds the views of a layout: slot N gets the view tagged "binding_N" (the root, tagged
     * "layout/name_0", takes slot 0), a view whose id viewsWithIds maps to N, or the binding of an
     * included layout that includes lists under its parent's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** The same for a layout with several root views (a merge), slots of all roots together. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = tagNumber(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = tagNumber(tag, BINDING_TAG_PREFIX.length());
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = includes != null && index >= 0 && index < includes.layouts.length
                ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = included == null ? -1 : includeIndex(child, included);
            if (include >= 0) {
                bindings[includes.indexes[index][include]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Which of the included layout names the child's "layout/name_0" tag names, or -1. */
    private static int includeIndex(View child, String[] included) {
        if (!(child.getTag() instanceof String)) {
            return -1;
        }
        String tag = (String) child.getTag();
        int slash = tag.indexOf('/');
        if (!tag.startsWith("layout") || slash < 0 || !tag.endsWith("_0")) {
            return -1;
        }
        String name = tag.substring(slash + 1, tag.length() - 2);
        for (int i = 0; i < included.length; i++) {
            if (included[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static int tagNumber(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** The included layouts of a layout: per parent slot, the layout names, slots and layout ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Observes one local field (an Observable or a LiveData) for a binding, which it holds weakly
     * so that a long-lived field does not keep a screen's views.
     */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback
            implements Observer<Object> {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        Object target;

        FieldListener(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        void register(Object target, LifecycleOwner owner) {
            this.target = target;
            if (target instanceof Observable) {
                ((Observable) target).addOnPropertyChangedCallback(this);
            } else {
                setLifecycleOwner(owner);
            }
        }

        void unregister() {
            if (target instanceof Observable) {
                ((Observable) target).removeOnPropertyChangedCallback(this);
            } else if (target instanceof LiveData) {
                ((LiveData<?>) target).removeObserver(this);
            }
            target = null;
        }

        @SuppressWarnings("unchecked")
        void setLifecycleOwner(LifecycleOwner owner) {
            if (target instanceof LiveData) {
                LiveData<Object> liveData = (LiveData<Object>) target;
                liveData.removeObserver(this);
                if (owner != null) {
                    liveData.observe(owner, this);
                }
            }
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                unregister();
            } else if (target == sender) {
                b.handleFieldChange(localFieldId, sender, propertyId);
            }
        }

        @Override
        public void onChanged(Object value) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                unregister();
            } else {
                b.handleFieldChange(localFieldId, target, 0);
            }
        }
    }
}
