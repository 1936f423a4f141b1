/*
 * On each bind, executeBindings registers the info's five observables in local slots 0 to 4. A
 * change in any of them reaches onFieldChange, which sets that slot's dirty bit, and the rebind
 * that follows rewrites the cover, the three inputs and the switch. In the other direction, each
 * input's watcher and the switch's listener write edits into whichever info is current at the
 * moment of the edit.
 */
package com.dalreren.perftest;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;

/**
 * Binds create_circle_fragment both ways to an ObservableCircleInfo: the views show its fields and
 * every edit goes back into them. A click on the cover asks the listener for a new one.
 */
public class CreateCircleBindingImpl extends CreateCircleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the four views with no expressions, the error and the three limit tips, are found by
     * id; slots 1 to 5 are found through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.error_name, 6);
        sViewsWithIds.put(R.id.name_limit_tips, 7);
        sViewsWithIds.put(R.id.intro_limit_tips, 8);
        sViewsWithIds.put(R.id.reason_limit_tips, 9);
    }

    private final ScrollView mboundView0;
    /**
     * Bits: 0x1 info set, 0x2 listener set, 0x4 full invalidation, and 0x8 to 0x80 one per
     * observed field (cover, name, introduction, reasons, isPublic).
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCoverClick;

    public CreateCircleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CreateCircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per observable. The indexes are reordered because the parent
        // constructor takes its views in name order.
        super(bindingComponent, root, 5,
                (ImageView) bindings[1],
                (TextView) bindings[6],
                (COUIEditText) bindings[3],
                (COUIEditText) bindings[2],
                (COUIEditText) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[9],
                (SwitchCompat) bindings[5]);
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        cover.setTag(null);
        inputName.setTag(null);
        inputIntro.setTag(null);
        inputReason.setTag(null);
        switchPublic.setTag(null);
        setRootTag(root);
        // Reads mListener when clicked rather than when created, so a listener set later still
        // gets clicks without reattaching.
        mCoverClick = view -> {
            ThreadRefreshListener listener = mListener;
            if (listener != null) {
                listener.onRefresh();
            }
        };
        // Each watcher looks up its field from the current info on every edit, so replacing the
        // info redirects later edits with no new watchers.
        inputName.addTextChangedListener(new FieldWatcher() {
            @Override
            ObservableField<String> field(ObservableCircleInfo info) {
                return info.getName();
            }
        });
        inputIntro.addTextChangedListener(new FieldWatcher() {
            @Override
            ObservableField<String> field(ObservableCircleInfo info) {
                return info.getIntroduction();
            }
        });
        inputReason.addTextChangedListener(new FieldWatcher() {
            @Override
            ObservableField<String> field(ObservableCircleInfo info) {
                return info.getReasons();
            }
        });
        switchPublic.setOnCheckedChangeListener((button, checked) -> {
            ObservableCircleInfo info = mCircleInfo;
            if (info != null) {
                info.isPublic().set(checked);
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4, which also lies inside the 0xff mask, so the first bind both refreshes
            // every view and attaches the cover click.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.circleInfo == variableId) {
            setCircleInfo((ObservableCircleInfo) variable);
        } else if (BR.listener == variableId) {
            setListener((ThreadRefreshListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCircleInfo(ObservableCircleInfo circleInfo) {
        mCircleInfo = circleInfo;
        synchronized (this) {
            // 0x1 falls in 0xff, so the next bind refreshes every view from the new info and moves
            // the registrations onto its fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.circleInfo);
        super.requestRebind();
    }

    @Override
    public void setListener(ThreadRefreshListener listener) {
        mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 2:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 3:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 4:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are read and cleared under the lock, a change that arrives during
            // this pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableCircleInfo circleInfo = mCircleInfo;
        ObservableField<Uri> coverField = circleInfo != null ? circleInfo.getCoverUri() : null;
        // Runs on every pass, so the observed fields always follow the current info; a null info
        // passes null here, which drops the old registration.
        updateRegistration(0, coverField);
        ObservableField<String> nameField = circleInfo != null ? circleInfo.getName() : null;
        updateRegistration(1, nameField);
        ObservableField<String> introField = circleInfo != null ? circleInfo.getIntroduction() : null;
        updateRegistration(2, introField);
        ObservableField<String> reasonsField = circleInfo != null ? circleInfo.getReasons() : null;
        updateRegistration(3, reasonsField);
        ObservableBoolean isPublicField = circleInfo != null ? circleInfo.isPublic() : null;
        updateRegistration(4, isPublicField);
        // Any low bit refreshes all five views together. For example, a name change sets 0x10, and
        // 0x10 & 0xff is nonzero.
        if ((dirtyFlags & 0xffL) != 0) {
            CommunityBindingsKt.loadAvatar(cover, coverField != null && coverField.get() != null ? coverField.get().toString() : null);
            setTextIfChanged(inputName, nameField != null ? nameField.get() : null);
            setTextIfChanged(inputIntro, introField != null ? introField.get() : null);
            setTextIfChanged(inputReason, reasonsField != null ? reasonsField.get() : null);
            switchPublic.setChecked(isPublicField != null && isPublicField.get());
        }
        // Only invalidation sets 0x4, so after construction this runs again only after another
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            cover.setOnClickListener(mCoverClick);
        }
    }

    /** Writes text into an input only when it differs, so the writer's own edits do not loop. */
    private static void setTextIfChanged(TextView view, CharSequence text) {
        // For example, typing "a" writes "a" into name. The rebind reads "a" back, finds it equal
        // to the input and skips the setText that would otherwise reset the cursor.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /** Passes each edit of an input into one of the form's fields. */
    private abstract class FieldWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ObservableCircleInfo info = mCircleInfo;
            if (info != null) {
                // Each edit writes the whole text as a new String; with no info bound, the edit
                // stays only in the view.
                field(info).set(s.toString());
            }
        }

        abstract ObservableField<String> field(ObservableCircleInfo info);
    }
}
