package com.dalreren.perftest;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.microfiche.entity.ResultMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the user picked in the gallery (or a system picker): the media, in the order picked, and
 * whether they are to be sent in their original quality.
 *
 * <p>The media are read as {@code mediaList}, {@code media} or {@code resultMedia}: all the same
 * list.
 */
public final class PickResult implements Parcelable {

    /** The intent extra the gallery's result travels in. */
    public static final String EXTRA_PICK_RESULT = "extra_pick_result";

    private final boolean original;
    @NonNull
    private final List<ResultMedia> mediaList;

    public PickResult(boolean original, @Nullable List<ResultMedia> mediaList) {
        this.original = original;
        this.mediaList = mediaList == null
                ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(mediaList));
    }

    /** Whether the media are to be sent in their original quality. */
    public boolean isOriginal() {
        return original;
    }

    @NonNull
    public List<ResultMedia> getMediaList() {
        return mediaList;
    }

    /** The picked media's addresses, in the order picked. */
    @NonNull
    public List<Uri> getImages() {
        List<Uri> images = new ArrayList<>(mediaList.size());
        for (ResultMedia media : mediaList) {
            images.add(media.getUri());
        }
        return images;
    }

    @NonNull
    public List<ResultMedia> getMedia() {
        return mediaList;
    }

    @NonNull
    public List<ResultMedia> getResultMedia() {
        return mediaList;
    }

    @NonNull
    public List<ResultMedia> getResultList() {
        return mediaList;
    }

    /** Whether nothing was picked. */
    public boolean isEmpty() {
        return mediaList.isEmpty();
    }

    /** Puts this result into {@code intent} (as {@link #EXTRA_PICK_RESULT}) and returns it. */
    @NonNull
    public Intent toIntent(@NonNull Intent intent) {
        intent.putExtra(EXTRA_PICK_RESULT, this);
        return intent;
    }

    /** The result {@link #toIntent} put into {@code intent}, or null when it holds none. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static PickResult fromIntent(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(EXTRA_PICK_RESULT, PickResult.class);
        }
        return intent.getParcelableExtra(EXTRA_PICK_RESULT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(original ? 1 : 0);
        dest.writeTypedList(mediaList);
    }

    public static final Creator<PickResult> CREATOR = new Creator<PickResult>() {
        @Override
        public PickResult createFromParcel(Parcel in) {
            boolean original = in.readInt() != 0;
            List<ResultMedia> media = new ArrayList<>();
            in.readTypedList(media, ResultMedia.CREATOR);
            return new PickResult(original, media);
        }

        @Override
        public PickResult[] newArray(int size) {
            return new PickResult[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PickResult)) return false;
        PickResult other = (PickResult) o;
        return original == other.original && mediaList.equals(other.mediaList);
    }

    @Override
    public int hashCode() {
        return 31 * (original ? 1 : 0) + mediaList.hashCode();
    }

    @Override
    public String toString() {
        return "PickResult(original=" + original + ", media=" + mediaList + ")";
    }
}
