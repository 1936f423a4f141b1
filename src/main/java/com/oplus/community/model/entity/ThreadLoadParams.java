/*
 * Carries the publisher's starting state between screens as a Parcelable. The factory methods fill
 * in the kind of thread, the source constant and the ids for a new thread, an edit, a server draft
 * or a web page. Getters and setters then let the publisher record what it loads and decides: the
 * circle, hints, topics, shares, cover, scheduling, and the draft and publishing flags. Ids use -1
 * for none, so a fresh instance is a new moment from no particular place. writeToParcel and
 * CREATOR handle every field in one fixed order, so a field added to one must be added at the same
 * place in the other.
 */
package com.oplus.community.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.community.common.entity.CircleInfoDTO;
import com.oplus.community.common.entity.JsThreadInfo;
import com.oplus.community.common.entity.TopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the publisher opens with: which kind of thread, where it was started from, and what it
 * starts from (a thread to edit, a draft, a circle, a topic, shared media). Passed to the publisher
 * as the Parcelable "key_article_transfer_params".
 */
public class ThreadLoadParams implements Parcelable {

    /** A long article. */
    public static final int TYPE_ARTICLE = 1;
    /** A moment: text with images, videos or video links. */
    public static final int TYPE_MOMENT = 2;
    /** A poll. */
    public static final int TYPE_POLL = 4;

    /** Started from the floating button or a share. */
    public static final int SOURCE_DEFAULT = 0;
    /** Started from a circle. */
    public static final int SOURCE_CIRCLE = 1;
    /** Started from a topic. */
    public static final int SOURCE_TOPIC = 2;
    /** Started from a user's homepage. */
    public static final int SOURCE_USER = 3;
    /** Started from search. */
    public static final int SOURCE_SEARCH = 4;
    /** Started from a recommendation (a template). */
    public static final int SOURCE_RECOMMEND = 5;
    /** Started from a web page. */
    public static final int SOURCE_WEB = 6;
    /** Editing an existing thread. */
    public static final int SOURCE_EDIT = 7;
    /** Opening a draft kept on the server. */
    public static final int SOURCE_DRAFT = 8;
    /** Opening the draft kept on the device. */
    public static final int SOURCE_LOCAL_DRAFT = 9;
    /** Posting a wallpaper made in the wallpaper event. */
    public static final int SOURCE_WALLPAPER = 10;

    /**
     * Together these defaults describe a new moment from the floating button: no thread, local
     * draft, server draft or circle (-1 each), with posting and commenting allowed.
     */
    private int articleType = TYPE_MOMENT;
    private int source = SOURCE_DEFAULT;
    /**
     * threadId, draftId and draftBoxId all use -1 for none; fromJsThreadInfo turns a non-positive
     * web thread id into -1, so callers test for one value only.
     */
    private long threadId = -1L;
    private long draftId = -1L;
    private long draftBoxId = -1L;
    @Nullable
    private String draftContent;
    private boolean restoreSkipped;
    /**
     * Kept beside circleInfo, but getCircleId returns circleInfo's id whenever circleInfo is set,
     * so this value only counts when circleInfo is null.
     */
    private long circleId = -1L;
    @Nullable
    private CircleInfoDTO circleInfo;
    @Nullable
    private String categoryName;
    /**
     * Both default to true, so a publisher opened without these settings lets the user post and
     * lets readers comment.
     */
    private boolean canPostThread = true;
    private boolean anonymousPost;
    private boolean allowedComment = true;
    private int publishMode;
    private long publishTime;
    private long editVersion = -1L;
    @Nullable
    private String titleHint;
    @Nullable
    private String contentHint;
    @Nullable
    private String articleHint;
    @Nullable
    private List<TopicItem> topicList;
    @Nullable
    private ArrayList<ShareInfo> shareInfoList;
    @Nullable
    private AttachmentInfoDTO cover;
    @Nullable
    private CircleArticle article;
    @Nullable
    private String memoryLowData;
    /**
     * Like every other field, these flags are written to the parcel, so a publisher rebuilt from a
     * saved instance keeps them.
     */
    private boolean draftEditing;
    private boolean publishing;

    /**
     * Leaves every field at its declared default; CREATOR starts from such an instance and then
     * overwrites each field from the parcel.
     */
    public ThreadLoadParams() {
    }

    /**
     * A new thread of [articleType], started from nowhere in particular.
     */
    @NonNull
    public static ThreadLoadParams create(int articleType) {
        // Only articleType changes here; source stays SOURCE_DEFAULT and every id stays -1.
        ThreadLoadParams params = new ThreadLoadParams();
        params.articleType = articleType;
        return params;
    }

    @NonNull
    public static ThreadLoadParams createDefault(int articleType) {
        return create(articleType);
    }

    /**
     * A new moment: what the floating button and shares open.
     */
    @NonNull
    public static ThreadLoadParams createDefault() {
        return create(TYPE_MOMENT);
    }

    /**
     * Editing [article]; a thread outside any circle shows [personalSpaceName] as its place.
     */
    @Nullable
    public static ThreadLoadParams create(@Nullable CircleArticle article, @NonNull String personalSpaceName,
            boolean isPersonal) {
        // A null article gives null rather than empty params, so callers must check the result
        // before opening the publisher.
        if (article == null) {
            return null;
        }
        ThreadLoadParams params = create(article.getType());
        // SOURCE_EDIT together with the article's id marks this as an edit of that thread. The
        // kind of thread comes from the article, so an article of type 4 gives params whose
        // isPollType is true.
        params.source = SOURCE_EDIT;
        params.threadId = article.getId();
        // Both the circle object and its id are copied; getCircleId reads circleInfo first, so the
        // article's circle object decides whenever it has one.
        params.circleInfo = article.getCircle();
        params.circleId = article.getCircleId();
        // The place name is set only for a personal-space thread and stays null otherwise.
        params.categoryName = isPersonal ? personalSpaceName : null;
        params.topicList = article.getTopicItems();
        return params;
    }

    /**
     * Opening the server's draft [draftId], a thread of [draftType].
     */
    @NonNull
    public static ThreadLoadParams fromDraft(long draftId, int draftType) {
        // The id goes into draftBoxId, the server draft, while draftId stays -1; SOURCE_DRAFT says
        // which of the two to load.
        ThreadLoadParams params = create(draftType);
        params.source = SOURCE_DRAFT;
        params.draftBoxId = draftId;
        return params;
    }

    /**
     * A web page's thread: editing it when it has an id, else a new one in its circle.
     */
    @NonNull
    public static ThreadLoadParams fromJsThreadInfo(@NonNull JsThreadInfo info) {
        // A missing article type falls back to a moment.
        Integer type = info.getArticleType();
        ThreadLoadParams params = create(type == null ? TYPE_MOMENT : type);
        params.source = SOURCE_WEB;
        // Example: a thread id of 57 is kept as 57, while 0 or a negative id becomes -1, which the
        // class uses for no thread. The source stays SOURCE_WEB in both cases.
        params.threadId = info.getThreadId() > 0 ? info.getThreadId() : -1L;
        // A null circle id becomes -1; any other value is unboxed into circleId.
        params.circleId = info.getCircleId() == null ? -1L : info.getCircleId();
        return params;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    /**
     * True only for TYPE_POLL (4); articles (1) and moments (2) both give false.
     */
    public boolean isPollType() {
        return articleType == TYPE_POLL;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** The thread being edited, or -1. */
    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    /**
     * getCurrentThreadId, getLoadedThreadId and getStoreThreadId all return the same threadId as
     * getThreadId.
     */
    public long getCurrentThreadId() {
        return threadId;
    }

    public long getLoadedThreadId() {
        return threadId;
    }

    public long getStoreThreadId() {
        return threadId;
    }

    /** The draft kept on the device, or -1. */
    public long getDraftId() {
        return draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    /** The draft kept on the server, or -1. */
    public long getDraftBoxId() {
        return draftBoxId;
    }

    public void setDraftBoxId(long draftBoxId) {
        this.draftBoxId = draftBoxId;
    }

    @Nullable
    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(@Nullable String draftContent) {
        this.draftContent = draftContent;
    }

    /** Whether the user chose not to restore the local draft. */
    public boolean isRestoreSkipped() {
        return restoreSkipped;
    }

    public void setRestoreSkipped(boolean restoreSkipped) {
        this.restoreSkipped = restoreSkipped;
    }

    /**
     * Example: with circleId 12 and a circleInfo present, the result is circleInfo's id, not 12;
     * with circleInfo null it is 12, or -1 when no circle was ever set.
     */
    public long getCircleId() {
        return circleInfo != null ? circleInfo.getId() : circleId;
    }

    /**
     * Changing only the id has no effect on getCircleId while circleInfo is non-null, so replace
     * or clear circleInfo as well when the circle changes.
     */
    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    @Nullable
    public CircleInfoDTO getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(@Nullable CircleInfoDTO circleInfo) {
        this.circleInfo = circleInfo;
    }

    @Nullable
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(@Nullable String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean getCanPostThread() {
        return canPostThread;
    }

    public void setCanPostThread(boolean canPostThread) {
        this.canPostThread = canPostThread;
    }

    public boolean getAnonymousPost() {
        return anonymousPost;
    }

    public void setAnonymousPost(boolean anonymousPost) {
        this.anonymousPost = anonymousPost;
    }

    /**
     * Reads the same flag as getAnonymousPost.
     */
    public boolean isAnonymousEnabled() {
        return anonymousPost;
    }

    public boolean getAllowedComment() {
        return allowedComment;
    }

    public void setAllowedComment(boolean allowedComment) {
        this.allowedComment = allowedComment;
    }

    /** 0 publishes at once, 1 at [publishTime]. */
    public int getPublishMode() {
        return publishMode;
    }

    public void setPublishMode(int publishMode) {
        this.publishMode = publishMode;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /** The version of the thread being edited, or -1. */
    public long getEditVersion() {
        return editVersion;
    }

    public void setEditVersion(long editVersion) {
        this.editVersion = editVersion;
    }

    @Nullable
    public String getTitleHint() {
        return titleHint;
    }

    public void setTitleHint(@Nullable String titleHint) {
        this.titleHint = titleHint;
    }

    @Nullable
    public String getContentHint() {
        return contentHint;
    }

    public void setContentHint(@Nullable String contentHint) {
        this.contentHint = contentHint;
    }

    @Nullable
    public String getArticleHint() {
        return articleHint;
    }

    public void setArticleHint(@Nullable String articleHint) {
        this.articleHint = articleHint;
    }

    @Nullable
    public List<TopicItem> getTopicList() {
        return topicList;
    }

    public void setTopicList(@Nullable List<TopicItem> topicList) {
        this.topicList = topicList;
    }

    /**
     * Returns the same list object as getTopicList, so a change made through either is seen by
     * both.
     */
    @Nullable
    public List<TopicItem> getTopics() {
        return topicList;
    }

    @Nullable
    public ArrayList<ShareInfo> getShareInfoList() {
        return shareInfoList;
    }

    public void setShareInfoList(@Nullable ArrayList<ShareInfo> shareInfoList) {
        this.shareInfoList = shareInfoList;
    }

    /**
     * Returns the same list object as getShareInfoList.
     */
    @Nullable
    public ArrayList<ShareInfo> getShares() {
        return shareInfoList;
    }

    @Nullable
    public AttachmentInfoDTO getCover() {
        return cover;
    }

    public void setCover(@Nullable AttachmentInfoDTO cover) {
        this.cover = cover;
    }

    /** The thread being edited, once loaded. */
    @Nullable
    public CircleArticle getArticle() {
        return article;
    }

    public void setArticle(@Nullable CircleArticle article) {
        this.article = article;
    }

    /** What the publisher kept when the system took it down for memory, as JSON. */
    @Nullable
    public String getMemoryLowData() {
        return memoryLowData;
    }

    public void setMemoryLowData(@Nullable String memoryLowData) {
        this.memoryLowData = memoryLowData;
    }

    public boolean isDraftEditing() {
        return draftEditing;
    }

    public void setDraftEditing(boolean draftEditing) {
        this.draftEditing = draftEditing;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order of writes here must match the reads in createFromParcel field for field; a
        // single read out of step would shift every later value.
        dest.writeInt(articleType);
        dest.writeInt(source);
        dest.writeLong(threadId);
        dest.writeLong(draftId);
        dest.writeLong(draftBoxId);
        dest.writeString(draftContent);
        // Booleans travel as 1 or 0 and are read back as any value other than 0 meaning true.
        dest.writeInt(restoreSkipped ? 1 : 0);
        dest.writeLong(circleId);
        // A null circle object is written as null and read back as null, so circleInfo keeps its
        // null state across the parcel.
        dest.writeParcelable(circleInfo, flags);
        dest.writeString(categoryName);
        dest.writeInt(canPostThread ? 1 : 0);
        dest.writeInt(anonymousPost ? 1 : 0);
        dest.writeInt(allowedComment ? 1 : 0);
        dest.writeInt(publishMode);
        dest.writeLong(publishTime);
        dest.writeLong(editVersion);
        dest.writeString(titleHint);
        dest.writeString(contentHint);
        dest.writeString(articleHint);
        // writeTypedList writes -1 for a null list, and createTypedArrayList then returns null, so
        // a null list stays null instead of coming back empty.
        dest.writeTypedList(topicList);
        dest.writeTypedList(shareInfoList);
        // The cover and the edited article are nested Parcelables as well; either may be null.
        dest.writeParcelable(cover, flags);
        dest.writeParcelable(article, flags);
        dest.writeString(memoryLowData);
        dest.writeInt(draftEditing ? 1 : 0);
        dest.writeInt(publishing ? 1 : 0);
    }

    public static final Creator<ThreadLoadParams> CREATOR = new Creator<ThreadLoadParams>() {
        @Override
        public ThreadLoadParams createFromParcel(Parcel parcel) {
            // The defaults of this instance do not survive, because each field is overwritten from
            // the parcel in the order writeToParcel used.
            ThreadLoadParams params = new ThreadLoadParams();
            params.articleType = parcel.readInt();
            params.source = parcel.readInt();
            params.threadId = parcel.readLong();
            params.draftId = parcel.readLong();
            params.draftBoxId = parcel.readLong();
            params.draftContent = parcel.readString();
            params.restoreSkipped = parcel.readInt() != 0;
            params.circleId = parcel.readLong();
            // Each nested Parcelable is read with its own class's loader, so the class can be
            // found when the parcel is read in another process.
            params.circleInfo = parcel.readParcelable(CircleInfoDTO.class.getClassLoader());
            params.categoryName = parcel.readString();
            params.canPostThread = parcel.readInt() != 0;
            params.anonymousPost = parcel.readInt() != 0;
            params.allowedComment = parcel.readInt() != 0;
            params.publishMode = parcel.readInt();
            params.publishTime = parcel.readLong();
            params.editVersion = parcel.readLong();
            params.titleHint = parcel.readString();
            params.contentHint = parcel.readString();
            params.articleHint = parcel.readString();
            // Both lists come back as ArrayList instances built by each type's CREATOR, or null
            // where a null list was written.
            params.topicList = parcel.createTypedArrayList(TopicItem.CREATOR);
            params.shareInfoList = parcel.createTypedArrayList(ShareInfo.CREATOR);
            params.cover = parcel.readParcelable(AttachmentInfoDTO.class.getClassLoader());
            params.article = parcel.readParcelable(CircleArticle.class.getClassLoader());
            params.memoryLowData = parcel.readString();
            params.draftEditing = parcel.readInt() != 0;
            params.publishing = parcel.readInt() != 0;
            return params;
        }

        @Override
        public ThreadLoadParams[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new ThreadLoadParams[size];
        }
    };
}
