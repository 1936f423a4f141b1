/*
 * Keeps the edit-circle form in step with an ObservableCircleInfo in both directions.
 * executeBindings writes the info's cover uri and introduction into the views and watches those
 * two fields as local fields 0 and 1. A TextWatcher writes each edit of the introduction back into
 * the field. A cover click is forwarded to the listener, and the name variable sets the circle's
 * name text. Dirty bits are 0x1 circleInfo, 0x2 circleId, 0x4 name, 0x8 listener, 0x10 full
 * invalidate, 0x20 cover field and 0x40 introduction field.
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

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;

/**
 * Binds edit_circle_fragment both ways to an ObservableCircleInfo (cover and introduction) and
 * shows the circle's name. A click on the cover asks the listener for a new one.
 */
public class FragmentEditCircleBindingImpl extends FragmentEditCircleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the limit tips view is found by id; cover, circleName and inputIntro come from
        // their binding tags in slots 1 to 3.
        sViewsWithIds.put(R.id.intro_limit_tips, 4);
    }

    private final ScrollView mboundView0;
    private long mDirtyFlags = -1L;
    /**
     * Built once in the constructor and attached only on a full-invalidate pass.
     */
    private final View.OnClickListener mCoverClick;

    public FragmentEditCircleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentEditCircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the registrations in slots 0 (cover uri) and 1
        // (introduction).
        super(bindingComponent, root, 2,
                (TextView) bindings[2],
                (ImageView) bindings[1],
                (COUIEditText) bindings[3],
                (TextView) bindings[4]);
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        cover.setTag(null);
        circleName.setTag(null);
        // Clearing the binding tags keeps them from being taken as slots by a later mapping.
        inputIntro.setTag(null);
        setRootTag(root);
        // mListener is read at click time, so a listener set after binding still receives clicks;
        // with none set, the click does nothing.
        mCoverClick = view -> {
            ThreadRefreshListener listener = mListener;
            if (listener != null) {
                listener.onRefresh();
            }
        };
        // Added before the first rebind, so the initial text that binding writes also reaches the
        // watcher, which stores the same string back.
        inputIntro.addTextChangedListener(new FieldWatcher() {
            @Override
            ObservableField<String> field(ObservableCircleInfo info) {
                return info.getIntroduction();
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set, but both the 0x7f and 0x14 masks contain it, so a full invalidate
            // rewrites every view and attaches the click listener.
            mDirtyFlags = 0x10L;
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
        // A value of the wrong type fails its cast with a ClassCastException; an id that is not
        // one of the four returns false.
        if (BR.circleInfo == variableId) {
            setCircleInfo((ObservableCircleInfo) variable);
        } else if (BR.circleId == variableId) {
            setCircleId((Long) variable);
        } else if (BR.name == variableId) {
            setName((String) variable);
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
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of the binding itself, apart from the rebind requested next.
        notifyPropertyChanged(BR.circleInfo);
        super.requestRebind();
    }

    @Override
    public void setCircleId(Long circleId) {
        mCircleId = circleId;
        synchronized (this) {
            // For example, setCircleId(5L) sets 0x2: 0x2 & 0x7f is nonzero, so the cover and
            // introduction are written again, while 0x2 & 0x10 and 0x2 & 0x14 are zero, so the
            // click listener and name stay as they were.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.circleId);
        super.requestRebind();
    }

    @Override
    public void setName(String name) {
        mName = name;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    @Override
    public void setListener(ThreadRefreshListener listener) {
        mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot from updateRegistration: 0 is the cover field and 1 is the
        // introduction; returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableCircleInfo circleInfo = mCircleInfo;
        String name = mName;
        // A null circleInfo gives null fields, and registering null drops the watch on that slot,
        // so an old info's changes stop arriving.
        ObservableField<Uri> coverField = circleInfo != null ? circleInfo.getCoverUri() : null;
        // This runs on every pass, so replacing circleInfo moves both watches onto the new info's
        // fields.
        updateRegistration(0, coverField);
        ObservableField<String> introField = circleInfo != null ? circleInfo.getIntroduction() : null;
        updateRegistration(1, introField);
        // 0x7f covers every bit, so any change, even one to listener or name, reloads the cover
        // and checks the introduction.
        if ((dirtyFlags & 0x7fL) != 0) {
            CommunityBindingsKt.loadImageUri(cover, coverField != null ? coverField.get() : null, null, null);
            // A write from the watcher comes back here through field 1, and the equality check
            // leaves the text and cursor alone.
            setTextIfChanged(inputIntro, introField != null ? introField.get() : null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full invalidate sets the listener; the listener reads mListener at click
            // time, so later changes need no reattaching.
            cover.setOnClickListener(mCoverClick);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs when name is set (0x4) or on a full invalidate (0x10); a null name clears the
            // text.
            circleName.setText(name);
        }
    }

    /** Writes text into an input only when it differs, so the writer's own edits do not loop. */
    private static void setTextIfChanged(TextView view, CharSequence text) {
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
            // Reads the current info at edit time; edits made while no info is set are not stored
            // anywhere.
            ObservableCircleInfo info = mCircleInfo;
            if (info != null) {
                // Writing the field fires its change, which marks 0x40 and leads to a rebind
                // through field slot 1.
                field(info).set(s.toString());
            }
        }

        abstract ObservableField<String> field(ObservableCircleInfo info);
    }
}
