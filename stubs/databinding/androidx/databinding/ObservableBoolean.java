package androidx.databinding;

import java.io.Serializable;

/**
 * Stand-in for the data-binding runtime's ObservableBoolean: one boolean that tells its observers (and
 * the bindings that registered it) when set to a different value.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
