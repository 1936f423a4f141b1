package com.oplus.community.model.entity;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.oplus.community.model.entity.ocs.ImageResult;
import com.oplus.community.model.entity.ocs.VideoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A medium as the publisher and the comment box show it: the local medium, and once it is
 * uploaded, what the server made of it. It also carries the upload's progress.
 *
 * <p>Drafts keep these through Gson; the upload state is not kept ({@code transient}) and
 * {@link #refreshStatus()} sets it again after reading.
 */
public class AttachmentUiModel {

    @SerializedName("localInfo")
    @NonNull
    private LocalAttachmentInfo localAttachmentInfo;

    /** The server's attachment, when the medium came from the server (an edited thread). */
    @SerializedName("attachmentInfo")
    @Nullable
    private AttachmentInfoDTO attachmentInfo;

    @SerializedName("imageResult")
    @Nullable
    private ImageResult imageResult;

    @SerializedName("videoResult")
    @Nullable
    private VideoResult videoResult;

    /** The poll option this image belongs to, or -1. */
    @SerializedName("pollOptionId")
    private long pollOptionId = -1L;

    /** Whether nothing of it was on the server when it was stored. */
    @SerializedName("local")
    private boolean local = true;

    /** Upload progress, 0.0 to 1.0. */
    private transient double progress;

    private transient boolean uploading;

    private transient boolean uploadFailed;

    /** Set once the user took it out, so late upload results are dropped. */
    private transient boolean removed;

    private transient boolean expanded;

    public AttachmentUiModel(@NonNull LocalAttachmentInfo localAttachmentInfo) {
        this.localAttachmentInfo = localAttachmentInfo;
    }

    public AttachmentUiModel(@NonNull LocalAttachmentInfo localAttachmentInfo,
            @Nullable AttachmentInfoDTO attachmentInfo) {
        this.localAttachmentInfo = localAttachmentInfo;
        this.attachmentInfo = attachmentInfo;
        this.local = attachmentInfo == null;
    }

    @NonNull
    public static AttachmentUiModel fromUri(@NonNull Uri uri, int width, int height) {
        return new AttachmentUiModel(LocalAttachmentInfo.create(null, uri, uri, width, height));
    }

    @NonNull
    public static AttachmentUiModel fromUri(@NonNull Uri uri) {
        return fromUri(uri, 0, 0);
    }

    @NonNull
    public static List<AttachmentUiModel> fromUris(@NonNull List<Uri> uris) {
        List<AttachmentUiModel> models = new ArrayList<>(uris.size());
        for (Uri uri : uris) {
            models.add(fromUri(uri));
        }
        return models;
    }

    @NonNull
    public static AttachmentUiModel createImageModel(@NonNull Uri uri) {
        return fromUri(uri);
    }

    @NonNull
    public static AttachmentUiModel createVideoModel(@NonNull Uri uri) {
        return new AttachmentUiModel(LocalAttachmentInfo.createVideo(uri));
    }

    /**
     * Shows a server attachment (of a thread being edited, for example); nothing to upload.
     */
    @NonNull
    public static AttachmentUiModel fromAttachment(@NonNull AttachmentInfoDTO attachment) {
        Uri uri = attachment.getUrl() == null ? null : Uri.parse(attachment.getUrl());
        int type = attachment.isVideo() ? LocalAttachmentInfo.TYPE_VIDEO : LocalAttachmentInfo.TYPE_IMAGE;
        LocalAttachmentInfo info = new LocalAttachmentInfo(attachment, uri, uri, type,
                attachment.getSourceWidth(), attachment.getSourceHeight(), false, attachment.isLivePhoto());
        return new AttachmentUiModel(info, attachment);
    }

    @NonNull
    public LocalAttachmentInfo getLocalAttachmentInfo() {
        return localAttachmentInfo;
    }

    public void setLocalAttachmentInfo(@NonNull LocalAttachmentInfo localAttachmentInfo) {
        this.localAttachmentInfo = localAttachmentInfo;
    }

    @NonNull
    public LocalAttachmentInfo getLocalInfo() {
        return localAttachmentInfo;
    }

    public void setLocalInfo(@NonNull LocalAttachmentInfo localInfo) {
        this.localAttachmentInfo = localInfo;
    }

    @NonNull
    public LocalAttachmentInfo getLocalAttachment() {
        return localAttachmentInfo;
    }

    @NonNull
    public LocalAttachmentInfo localAttachment() {
        return localAttachmentInfo;
    }

    @NonNull
    public LocalAttachmentInfo sourceInfo() {
        return localAttachmentInfo;
    }

    /**
     * The medium as the server knows it: the attachment it came with, else what the upload made
     * of it; null until uploaded.
     */
    @Nullable
    public AttachmentInfoDTO getAttachmentInfo() {
        if (attachmentInfo != null) {
            return attachmentInfo;
        }
        if (imageResult != null) {
            return imageResult.toAttachmentInfo();
        }
        if (videoResult != null) {
            return videoResult.toAttachmentInfo();
        }
        return null;
    }

    public void setAttachmentInfo(@Nullable AttachmentInfoDTO attachmentInfo) {
        this.attachmentInfo = attachmentInfo;
    }

    @Nullable
    public AttachmentInfoDTO getAttachmentInfoDTO() {
        return getAttachmentInfo();
    }

    @Nullable
    public AttachmentInfoDTO getAttachment() {
        return getAttachmentInfo();
    }

    @Nullable
    public AttachmentInfoDTO getUploadedInfo() {
        return getAttachmentInfo();
    }

    /** Same as {@link #getAttachmentInfo()}. */
    @Nullable
    public AttachmentInfoDTO getServerInfo() {
        return getAttachmentInfo();
    }

    /**
     * The remote image to show, when there is one; otherwise the local copy is shown.
     */
    @Nullable
    public AttachmentInfoDTO getImage() {
        return getAttachmentInfo();
    }

    /**
     * What there is to show: the remote attachment, else the local medium; null for neither.
     */
    @Nullable
    public Object getContent() {
        AttachmentInfoDTO remote = getAttachmentInfo();
        if (remote != null) {
            return remote;
        }
        return Uri.EMPTY.equals(localAttachmentInfo.getUri()) ? null : localAttachmentInfo;
    }

    @Nullable
    public ImageResult getImageResult() {
        return imageResult;
    }

    public void setImageResult(@Nullable ImageResult imageResult) {
        this.imageResult = imageResult;
        this.local = false;
    }

    @Nullable
    public VideoResult getVideoResult() {
        return videoResult;
    }

    public void setVideoResult(@Nullable VideoResult videoResult) {
        this.videoResult = videoResult;
        this.local = false;
    }

    @Nullable
    public String getFilePath() {
        return localAttachmentInfo.getFilePath();
    }

    public long getPollOptionId() {
        return pollOptionId;
    }

    public void setPollOptionId(long pollOptionId) {
        this.pollOptionId = pollOptionId;
    }

    public boolean isImage() {
        return localAttachmentInfo.isImage();
    }

    public boolean isVideo() {
        return localAttachmentInfo.isVideo();
    }

    public boolean isLocal() {
        return local;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /** Upload progress in percent. */
    public int getUploadProgress() {
        return (int) Math.round(progress * 100);
    }

    public boolean isUploadSucceeded() {
        return getAttachmentInfo() != null;
    }

    /** Stops caring about a running upload: it counts as failed, to be tried again. */
    public void cancelUpload() {
        uploading = false;
        uploadFailed = getAttachmentInfo() == null;
    }

    public boolean isUploading() {
        return uploading;
    }

    public boolean isUploadFailed() {
        return uploadFailed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * A new medium: not uploading, nothing failed, no progress.
     */
    public void initState() {
        progress = 0.0;
        uploading = false;
        uploadFailed = false;
        removed = false;
    }

    /**
     * Whether it still has to go up: not on the server yet, not a web link, and no upload
     * running.
     */
    public boolean needsUpload() {
        return getAttachmentInfo() == null && !localAttachmentInfo.isLink() && !uploading && !removed;
    }

    public void startUpload() {
        uploading = true;
        uploadFailed = false;
    }

    public void stopUpload() {
        uploading = false;
    }

    /**
     * Ends an upload round: failed when nothing came back from the server.
     */
    public void resetUploadState() {
        uploading = false;
        uploadFailed = getAttachmentInfo() == null;
    }

    public void markUploadFailed() {
        uploading = false;
        uploadFailed = true;
    }

    /**
     * After a draft was read: no upload runs, and a medium that never reached the server waits
     * for one.
     */
    public void refreshStatus() {
        progress = getAttachmentInfo() == null ? 0.0 : 1.0;
        uploading = false;
        uploadFailed = false;
        local = getAttachmentInfo() == null;
    }

    /**
     * Drops the upload results of a medium stored as local, so it is uploaded again from its
     * local copy.
     */
    public void releaseLocal() {
        imageResult = null;
        videoResult = null;
        local = true;
    }

    /**
     * Whether both stand for the same local medium: the same file, or the compressed copy of the
     * same picked picture (the picture grid holds the picked one until its copy is made).
     */
    public boolean isSameAs(@NonNull AttachmentUiModel other) {
        return localAttachmentInfo.getUri().equals(other.localAttachmentInfo.getUri())
                && Objects.equals(localAttachmentInfo.getOriginUri(), other.localAttachmentInfo.getOriginUri())
                || localAttachmentInfo.getOriginUri() != null && localAttachmentInfo.getOriginUri().equals(other.localAttachmentInfo.getOriginUri());
    }

    public boolean isSameAttachment(@NonNull AttachmentUiModel other) {
        return isSameAs(other);
    }

    /**
     * Takes over the other's upload results and state.
     */
    public void updateFrom(@NonNull AttachmentUiModel other) {
        localAttachmentInfo = other.localAttachmentInfo;
        attachmentInfo = other.attachmentInfo;
        imageResult = other.imageResult;
        videoResult = other.videoResult;
        local = other.local;
        progress = other.progress;
        uploading = other.uploading;
        uploadFailed = other.uploadFailed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttachmentUiModel)) return false;
        AttachmentUiModel that = (AttachmentUiModel) o;
        return localAttachmentInfo.equals(that.localAttachmentInfo)
                && Objects.equals(attachmentInfo, that.attachmentInfo);
    }

    @Override
    public int hashCode() {
        return localAttachmentInfo.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "AttachmentUiModel(localInfo=" + localAttachmentInfo + ", attachmentInfo=" + attachmentInfo
                + ", progress=" + progress + ", uploading=" + uploading + ")";
    }
}
