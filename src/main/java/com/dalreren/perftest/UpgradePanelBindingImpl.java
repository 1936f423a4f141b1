/*
 * Concrete binding for the upgrade panel that tracks pending work in mDirtyFlags: setVersionInfo
 * sets bit 0x1 and invalidateAll sets 0x2. Both request a rebind. executeBindings later takes and
 * clears the flags under the lock, then writes the version name, release note and file size in one
 * pass. The constructor maps seven views, keeps the three without ids itself and passes the four
 * with ids to the base class.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.progressbar.COUIInstallLoadProgress;
import com.oplus.community.appupgrade.R;
import com.oplus.community.appupgrade.entity.VersionInfo;
import com.oplus.community.appupgrade.ui.SizeBindingsKt;

/**
 * Binds layout_upgrade_panel from its version info: slot 1 the version name, slot 2 the file size,
 * the rest found by id.
 */
public class UpgradePanelBindingImpl extends UpgradePanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the four view ids to slots 3 to 6 of the array mapBindings fills; slots 0 to 2 are the
     * root and the two text views the layout tags for binding.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.contentText, 4);
        sViewsWithIds.put(R.id.downloadButton, 5);
        sViewsWithIds.put(R.id.skipButton, 6);
    }

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public UpgradePanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UpgradePanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[4], (COUIInstallLoadProgress) bindings[5], (TextView) bindings[6]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes all views even before any
        // version info is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.versionInfo == variableId) {
            setVersionInfo((VersionInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVersionInfo(VersionInfo versionInfo) {
        mVersionInfo = versionInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.versionInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VersionInfo versionInfo = mVersionInfo;
        String versionName = null;
        String releaseNote = null;
        // Both bits count, since 0x3 covers a new version info (0x1) and a full invalidation
        // (0x2). With a null version info the two texts are set to null, clearing them, and the
        // file size view keeps whatever it showed.
        if ((dirtyFlags & 0x3L) != 0 && versionInfo != null) {
            versionName = versionInfo.getVersionName();
            releaseNote = versionInfo.getReleaseNote();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView1.setText(versionName);
            contentText.setText(releaseNote);
            if (versionInfo != null) {
                SizeBindingsKt.bindFileSize(mboundView2, versionInfo);
            }
        }
    }
}
