package androidx.databinding;

import java.io.Serializable;

/**
 * Stand-in for the data-binding runtime's ObservableLong: one long that tells its observers (and
 * the bindings that registered it) when set to a different value.
 */
public class ObservableLong extends BaseObservable implements Serializable {
    private long value;

    public ObservableLong() {
    }

    public ObservableLong(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
