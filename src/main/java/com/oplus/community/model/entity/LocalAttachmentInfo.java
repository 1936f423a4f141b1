package com.oplus.community.model.entity;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A picked or captured medium on this device, before (and while) it is uploaded: an image, a
 * video, or a link to a web video.
 *
 * <p>The Uris are kept as text, so that drafts that store this through Gson read it back.
 */
public class LocalAttachmentInfo {

    /** An image. */
    public static final int TYPE_IMAGE = 1;
    /** A video file. */
    public static final int TYPE_VIDEO = 3;
    /** A link to a web video. */
    public static final int TYPE_LINK = 4;

    /** The attachment this medium became on the server, once uploaded. */
    @SerializedName("attachment")
    @Nullable
    private AttachmentInfoDTO attachment;

    /** Where the app's own copy is (a compressed image in the cache, for example). */
    @SerializedName("uri")
    @Nullable
    private String uri;

    /** Where the medium was picked from. */
    @SerializedName("originUri")
    @Nullable
    private String originUri;

    @SerializedName("type")
    private int type;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("gif")
    private boolean gif;

    @SerializedName("motionPhoto")
    private boolean motionPhoto;

    @SerializedName("filePath")
    @Nullable
    private String filePath;

    public LocalAttachmentInfo(@Nullable AttachmentInfoDTO attachment, @Nullable Uri uri,
            @Nullable Uri originUri, int type, int width, int height, boolean gif, boolean motionPhoto) {
        this.attachment = attachment;
        this.uri = uri == null ? null : uri.toString();
        this.originUri = originUri == null ? null : originUri.toString();
        this.type = type;
        this.width = width;
        this.height = height;
        this.gif = gif;
        this.motionPhoto = motionPhoto;
    }

    /**
     * An image: its cached copy [uri], the Uri it was picked from and its size.
     */
    @NonNull
    public static LocalAttachmentInfo create(@Nullable AttachmentInfoDTO attachment, @Nullable Uri uri,
            @Nullable Uri originUri, int width, int height, boolean gif, boolean motionPhoto) {
        return new LocalAttachmentInfo(attachment, uri, originUri, TYPE_IMAGE, width, height, gif,
                motionPhoto);
    }

    @NonNull
    public static LocalAttachmentInfo create(@Nullable AttachmentInfoDTO attachment, @Nullable Uri uri,
            @Nullable Uri originUri, int width, int height) {
        return create(attachment, uri, originUri, width, height, false, false);
    }

    /**
     * A video file picked at [uri]; its size is known once it is read.
     */
    @NonNull
    public static LocalAttachmentInfo createVideo(@NonNull Uri uri) {
        return new LocalAttachmentInfo(null, uri, uri, TYPE_VIDEO, 0, 0, false, false);
    }

    /**
     * A link to a web video: nothing to upload.
     */
    @NonNull
    public static LocalAttachmentInfo createFileInfo(@NonNull String url) {
        return new LocalAttachmentInfo(null, Uri.parse(url), null, TYPE_LINK, 0, 0, false, false);
    }

    @NonNull
    public static LocalAttachmentInfo fromUrl(@NonNull String url) {
        return createFileInfo(url);
    }

    @Nullable
    public AttachmentInfoDTO getAttachment() {
        return attachment;
    }

    public void setAttachment(@Nullable AttachmentInfoDTO attachment) {
        this.attachment = attachment;
    }

    /**
     * The app's copy; {@link Uri#EMPTY} when there is none.
     */
    @NonNull
    public Uri getUri() {
        return uri == null ? Uri.EMPTY : Uri.parse(uri);
    }

    @NonNull
    public Uri getLocalUri() {
        return getUri();
    }

    @Nullable
    public Uri getOriginUri() {
        return originUri == null ? null : Uri.parse(originUri);
    }

    @NonNull
    public Uri uri() {
        return getUri();
    }

    @Nullable
    public Uri originUri() {
        return getOriginUri();
    }

    public int type() {
        return type;
    }

    /**
     * The link of a web video.
     */
    @NonNull
    public String getUrl() {
        return uri == null ? "" : uri;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void updateSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isMotionPhoto() {
        return motionPhoto;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isLink() {
        return type == TYPE_LINK;
    }

    @Nullable
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(@Nullable String filePath) {
        this.filePath = filePath;
    }

    /**
     * The file name the Uri ends with.
     */
    @Nullable
    public String getName() {
        return getUri().getLastPathSegment();
    }

    /**
     * How this medium is shown where a server attachment is expected (a message not yet sent,
     * for example): the server's own once uploaded, else one pointing at the local copy.
     */
    @NonNull
    public AttachmentInfoDTO toAttachmentInfoDTO() {
        if (attachment != null) {
            return attachment;
        }
        int dtoType = isVideo() ? 3 : isLink() ? 4 : motionPhoto ? 5 : 1;
        return new AttachmentInfoDTO(-1L, getName(), dtoType, getUrl(), width, height, null, 0L,
                null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalAttachmentInfo)) return false;
        LocalAttachmentInfo that = (LocalAttachmentInfo) o;
        return type == that.type && width == that.width && height == that.height && gif == that.gif
                && motionPhoto == that.motionPhoto && Objects.equals(uri, that.uri)
                && Objects.equals(originUri, that.originUri) && Objects.equals(attachment, that.attachment)
                && Objects.equals(filePath, that.filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, originUri, type, width, height);
    }

    @NonNull
    @Override
    public String toString() {
        return "LocalAttachmentInfo(uri=" + uri + ", originUri=" + originUri + ", type=" + type
                + ", width=" + width + ", height=" + height + ")";
    }
}
