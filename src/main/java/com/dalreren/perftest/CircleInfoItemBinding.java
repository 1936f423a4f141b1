/*
 * Data-binding class that copies a CircleInfoDTO, an item style callback and content insets into
 * the circle header views. Each setter records a dirty bit (1 circle info, 2 insets, 4 style, 8
 * full invalidation) and requests a rebind. executeBindings then snapshots and clears the bits
 * under the lock, recomputes the affected values and pushes them to the views. Only the DTO is
 * observed, as local field 0, and only whole-object change notifications mark it dirty.
 */
package com.dalreren.perftest;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.ui.widget.AvatarStackLayout;
import com.oplus.community.circle.ui.widget.CircleCollapsibleToolbar;
import com.oplus.community.circle.ui.widget.HeaderScrollView;
import com.oplus.community.common.entity.CircleInfoDTO;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.model.entity.AttachmentInfoDTO;
import com.oplus.community.resources.R;

public class CircleInfoItemBinding extends CircleHeaderBinding {

    /**
     * This layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids that have no binding expression to their slots 11–16 in the bindings array
     * that mapBindings fills.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();

    static {
        viewIdIndexes.put(com.oplus.community.circle.R.id.valance, 11);
        viewIdIndexes.put(com.oplus.community.circle.R.id.bottomDivider, 12);
        viewIdIndexes.put(com.oplus.community.circle.R.id.toolbarScrim, 13);
        viewIdIndexes.put(com.oplus.community.circle.R.id.toolbar, 14);
        viewIdIndexes.put(com.oplus.community.circle.R.id.headerBackground, 15);
        viewIdIndexes.put(com.oplus.community.circle.R.id.headerScrollView, 16);
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 8 before
     * any binding runs.
     */
    private long dirtyFlags = -1;

    public CircleInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the binding slot count, indexes 0–16, matching the highest index cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewIdIndexes));
    }

    /**
     * Casts each slot of the mapped array to its view type; the 1 passed to super is the number of
     * observable fields, matching updateRegistration(0, ...) in setCircleInfo.
     */
    private CircleInfoItemBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                1,
                (View) bindings[12],
                (COUIButton) bindings[10],
                (CircleCollapsibleToolbar) bindings[0],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (ImageFilterView) bindings[1],
                (TextView) bindings[3],
                (AvatarStackLayout) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[4],
                (COUIToolbar) bindings[14],
                (View) bindings[13],
                (ImageFilterView) bindings[11],
                (View) bindings[15],
                (HeaderScrollView) bindings[16]);
        // Clears the tags that mapBindings used to locate these views, leaving them untagged after
        // binding setup.
        buttonJoinOrQuit.setTag(null);
        collapsibleToolbar.setTag(null);
        circleName.setTag(null);
        engagementCountText.setTag(null);
        circleIcon.setTag(null);
        circleDescription.setTag(null);
        memberAvatars.setTag(null);
        memberCountText.setTag(null);
        ownerName.setTag(null);
        founderLabel.setTag(null);
        threadCountText.setTag(null);
        // Associates the root view with this binding instance.
        setRootTag(root);
        // Schedules the first full bind, because bit 8 satisfies every mask checked in
        // executeBindings.
        invalidateAll();
    }

    /**
     * Only a whole-object notification (BR._all) marks the DTO dirty and triggers a rebind; a
     * single-property notification returns false and is ignored.
     */
    private boolean onDtoChanged(CircleInfoDTO dto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a setter that runs during binding sets bits for
        // the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dtoDescription = null;
        boolean isFounder = false;
        int dtoMemberCount = 0;
        int dtoEngagementCount = 0;
        int dtoThreadCount = 0;
        String dtoName = null;
        UserInfo dtoOwner = null;
        AttachmentInfoDTO attachmentInfoDTO = null;
        String quantityString = null;
        int isFounderViewVISIBLEViewGONE = 0;
        CircleInfoDTO dto = mCircleInfo;
        Rect contentInsets = mContentInsets;
        PaletteCallbacks.Callback itemStyle = mItemStyle;
        String quantityString1 = null;
        String quantityString2 = null;
        int isFounderViewINVISIBLEViewVISIBLE = 0;
        MemberRole circleRole = null;
        Resources resources = null;
        // Any dirty bit (0x1, 0x2, 0x4 or 0x8) requires recomputing values, because the icon load
        // depends on all three inputs.
        if ((dirtyFlags & 0xfL) != 0) {
            // Text, counts and role only depend on the DTO, so they are recomputed only for bit 1
            // or a full invalidation (0x9).
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null DTO the strings stay null and the counts stay 0, so the texts are
                // cleared and the plurals are formatted with 0.
                if (dto != null) {
                    // read dto.getDescription()
                    dtoDescription = dto.getIntroduction();
                    dtoMemberCount = dto.getMemberCount();
                    // read dto.getName()
                    dtoName = dto.getName();
                    // read dto.getOwner()
                    dtoOwner = dto.getOwner();
                    dtoEngagementCount = dto.getEngagementCount();
                    dtoThreadCount = dto.getThreadCount();
                }

                // The role is derived even when the DTO is null; the null DTO is passed straight
                // to circleRole.
                circleRole = CircleRoleKt.circleRole(dto);

                resources = memberCountText.getResources();
                // The count selects the plural form and also fills the format argument; for
                // example, 1 member picks the singular form and inserts 1.
                quantityString = resources.getQuantityString(R.plurals.nova_community_circle_members_count, dtoMemberCount, dtoMemberCount);
                quantityString = memberCountText.getResources().getQuantityString(R.plurals.nova_community_circle_members_count, dtoMemberCount, dtoMemberCount);

                quantityString1 = engagementCountText.getResources().getQuantityString(R.plurals.circle_plaza_engagement_count, dtoEngagementCount, dtoEngagementCount);
                quantityString1 = engagementCountText.getResources().getQuantityString(R.plurals.circle_plaza_engagement_count, dtoEngagementCount, dtoEngagementCount);

                quantityString2 = threadCountText.getResources().getQuantityString(R.plurals.circle_plaza_thread_count, dtoThreadCount, dtoThreadCount);
                quantityString2 = threadCountText.getResources().getQuantityString(R.plurals.circle_plaza_thread_count, dtoThreadCount, dtoThreadCount);

                isFounder = (circleRole == MemberRole.FOUNDER) ? true : false;

                if ((dirtyFlags & 0x9L) != 0) {
                    if (isFounder) {
                        dirtyFlags |= 0xa0L;
                    } else {
                        dirtyFlags |= 0x50L;
                    }
                }

                // For a founder, the owner name becomes INVISIBLE (it keeps its space) and the
                // founder label becomes VISIBLE; otherwise the owner shows and the label is GONE.
                isFounderViewINVISIBLEViewVISIBLE = isFounder ? View.INVISIBLE : View.VISIBLE;
                isFounderViewVISIBLEViewGONE = isFounder ? View.VISIBLE : View.GONE;
            }
            // The avatar URL is read whenever any bit is dirty, and a null DTO yields ofUrl(null).
            attachmentInfoDTO = AttachmentInfoDTO.ofUrl(dto != null ? dto.getAvatar() : null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            CircleInfoBindingAdapters.bindJoinButton(this.buttonJoinOrQuit, dto);
            TextBindings.setText(circleName, dtoName);
            TextBindings.setText(engagementCountText, quantityString1);
            TextBindings.setText(circleDescription, dtoDescription);
            CircleInfoBindingAdapters.bindMemberAvatars(memberAvatars, dto);
            CircleInfoBindingAdapters.bindMembersClick(memberAvatars, dto);
            TextBindings.setText(memberCountText, quantityString);
            CircleInfoBindingAdapters.bindMembersClick(memberCountText, dto);
            ownerName.setVisibility(isFounderViewINVISIBLEViewVISIBLE);
            CircleInfoBindingAdapters.bindOwner(ownerName, dtoOwner);
            founderLabel.setVisibility(isFounderViewVISIBLEViewGONE);
            TextBindings.setText(threadCountText, quantityString2);
        }
        // The icon reloads on any change; for example, setContentInsets sets only 0x2, so 0x2 &
        // 0x9 is 0 and the texts are skipped, but 0x2 & 0xf is nonzero and loadImage runs with the
        // new insets.
        if ((dirtyFlags & 0xfL) != 0) {
            CommunityBindingsKt.loadImage(circleIcon, attachmentInfoDTO, null, itemStyle, contentInsets);
        }
    }

    /**
     * updateRegistration(0, ...) moves the change listener to the new DTO, so later notifications
     * reach onFieldChange case 0.
     */
    @Override
    public void setCircleInfo(CircleInfoDTO circleInfo) {
        updateRegistration(0, circleInfo);
        mCircleInfo = circleInfo;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.circleInfo);
        super.requestRebind();
    }

    /**
     * The style is not observed; only the assignment sets bit 4 and triggers a rebind.
     */
    @Override
    public void setItemStyle(PaletteCallbacks.Callback itemStyle) {
        mItemStyle = itemStyle;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.itemStyle);
        super.requestRebind();
    }

    /**
     * The insets are not observed; only the assignment sets bit 2 and triggers a rebind.
     */
    @Override
    public void setContentInsets(Rect contentInsets) {
        mContentInsets = contentInsets;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.contentInsets);
        super.requestRebind();
    }

    /**
     * True while any bit is set, including the initial 8 set by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDtoChanged((CircleInfoDTO) object, fieldId);
        }
        return false;
    }

    /**
     * Overwrites the flags with 8 instead of OR-ing, which drops pending single bits, but 8 passes
     * every mask anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Returns false for an unknown variable id; a value of the wrong type for a known id fails on
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        if (BR.contentInsets == variableId) {
            setContentInsets((Rect) variableValue);
        } else if (BR.itemStyle == variableId) {
            setItemStyle((PaletteCallbacks.Callback) variableValue);
        } else if (BR.circleInfo == variableId) {
            setCircleInfo((CircleInfoDTO) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
