package com.oplus.microfiche.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.MediaTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a gallery session lets the user pick: which kinds of media, how many of each, and whether
 * images and videos may be mixed. The gallery gets it in its intent (as a Parcelable) under
 * "com.oplus.microfiche.extra.SELECTION_SPEC".
 */
public final class SelectionSpec implements Parcelable {

    private static final SelectionSpec DEFAULT = new SelectionSpec(
            java.util.Arrays.asList(MediaTypes.MediaKind.IMAGE, MediaTypes.MediaKind.VIDEO),
            true, 9, 9, 1, false, true, null, null);

    @NonNull
    private final List<MediaTypes.MediaKind> mediaTypes;
    private final boolean singleMediaType;
    private final int maxSelectable;
    private final int maxImageSelectable;
    private final int maxVideoSelectable;
    private final boolean singleSelectionModeEnabled;
    private final boolean orderedSelection;
    @Nullable
    private final String selection;
    @Nullable
    private final String filterString;

    /**
     * @param mediaTypes The kinds of media offered.
     * @param singleMediaType Whether the picked media must all be of one kind.
     * @param maxSelectable How many media may be picked in all.
     * @param maxImageSelectable How many images may be picked.
     * @param maxVideoSelectable How many videos may be picked.
     * @param singleSelectionModeEnabled Whether a tap picks one image and ends the session.
     * @param orderedSelection Whether picked media show the order they were picked in.
     * @param selection The media picked already, as text.
     * @param filterString Which media to leave out, as JSON.
     */
    public SelectionSpec(@NonNull List<MediaTypes.MediaKind> mediaTypes, boolean singleMediaType,
            int maxSelectable, int maxImageSelectable, int maxVideoSelectable,
            boolean singleSelectionModeEnabled, boolean orderedSelection, @Nullable String selection,
            @Nullable String filterString) {
        this.mediaTypes = Collections.unmodifiableList(new ArrayList<>(mediaTypes));
        this.singleMediaType = singleMediaType;
        this.maxSelectable = maxSelectable;
        this.maxImageSelectable = maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable;
        this.singleSelectionModeEnabled = singleSelectionModeEnabled;
        this.orderedSelection = orderedSelection;
        this.selection = selection;
        this.filterString = filterString;
    }

    /**
     * The spec of a session nobody configured: images and videos, not mixed, up to nine images or
     * one video.
     */
    @NonNull
    public static SelectionSpec getInstance() {
        return DEFAULT;
    }

    @NonNull
    public List<MediaTypes.MediaKind> getMediaTypes() {
        return mediaTypes;
    }

    @NonNull
    public List<MediaTypes.MediaKind> mediaTypes() {
        return mediaTypes;
    }

    public boolean getSingleMediaType() {
        return singleMediaType;
    }

    public boolean isSingleMediaTypeOnly() {
        return singleMediaType;
    }

    /**
     * 1 when the picked media must all be of one kind, 0 when they may be mixed.
     */
    public int selectionMode() {
        return singleMediaType ? 1 : 0;
    }

    public int getMaxSelectable() {
        return maxSelectable;
    }

    public int getMaxCount() {
        return maxSelectable;
    }

    public int getMaxImageSelectable() {
        return maxImageSelectable;
    }

    public int maxImageCount() {
        return maxImageSelectable;
    }

    public int getMaxVideoSelectable() {
        return maxVideoSelectable;
    }

    public int maxVideoCount() {
        return maxVideoSelectable;
    }

    public boolean getSingleSelectionModeEnabled() {
        return singleSelectionModeEnabled;
    }

    /**
     * Whether more than one medium may be picked.
     */
    public boolean allowMultiSelect() {
        return !singleSelectionModeEnabled && maxSelectable > 1;
    }

    public boolean getOrderedSelection() {
        return orderedSelection;
    }

    @Nullable
    public String getSelection() {
        return selection;
    }

    @Nullable
    public String getFilterString() {
        return filterString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mediaTypes.size());
        for (MediaTypes.MediaKind kind : mediaTypes) {
            dest.writeInt(kind.ordinal());
        }
        dest.writeInt(singleMediaType ? 1 : 0);
        dest.writeInt(maxSelectable);
        dest.writeInt(maxImageSelectable);
        dest.writeInt(maxVideoSelectable);
        dest.writeInt(singleSelectionModeEnabled ? 1 : 0);
        dest.writeInt(orderedSelection ? 1 : 0);
        dest.writeString(selection);
        dest.writeString(filterString);
    }

    public static final Creator<SelectionSpec> CREATOR = new Creator<SelectionSpec>() {
        @Override
        public SelectionSpec createFromParcel(Parcel parcel) {
            int count = parcel.readInt();
            List<MediaTypes.MediaKind> kinds = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                kinds.add(MediaTypes.MediaKind.values()[parcel.readInt()]);
            }
            return new SelectionSpec(kinds, parcel.readInt() != 0, parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(),
                    parcel.readString());
        }

        @Override
        public SelectionSpec[] newArray(int size) {
            return new SelectionSpec[size];
        }
    };
}
