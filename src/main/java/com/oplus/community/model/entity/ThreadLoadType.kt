package com.oplus.community.model.entity

/**
 * How the publisher opened, which decides what it loads first: a new thread (started from some
 * place), an existing thread to edit, or a draft.
 *
 * @property params What the publisher opened with (also read as [loadParams] and
 * [threadLoadParams]).
 * @property isDraft Whether a draft of it is to be loaded.
 */
sealed class ThreadLoadType(val params: ThreadLoadParams, val isDraft: Boolean) {

    val loadParams: ThreadLoadParams
        get() = params

    val threadLoadParams: ThreadLoadParams
        get() = params

    /**
     * Whether the draft kept on the device is to be loaded first; the publisher sets it once the
     * user chose to restore the draft or not.
     */
    var loadLocalDraft: Boolean = isDraft && !params.isRestoreSkipped

    val isLoadLocalDraft: Boolean
        get() = loadLocalDraft

    /** A new thread. */
    open class Create(params: ThreadLoadParams, isDraft: Boolean) : ThreadLoadType(params, isDraft)

    /** A new thread, started from the floating button or a share. */
    class Default(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread in a circle. */
    class Circle(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread under a topic. */
    class Topic(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread started from a user's homepage. */
    class User(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread started from search. */
    class Search(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread from a recommended template. */
    class Recommend(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread a web page asked for. */
    class Web(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new poll. */
    class Vote(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread from media shared into the app. */
    class Post(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** A new thread from a wallpaper made in the wallpaper event, in the event's circle. */
    class Wallpaper(params: ThreadLoadParams, isDraft: Boolean) : Create(params, isDraft)

    /** An existing thread, edited. */
    class Edit(params: ThreadLoadParams) : ThreadLoadType(params, false)

    /** A draft. */
    open class Draft(params: ThreadLoadParams) : ThreadLoadType(params, true)

    /** The draft kept on the device. */
    class LocalDraft(params: ThreadLoadParams) : Draft(params)

    /** A draft kept on the server. */
    class CircleDraft(params: ThreadLoadParams) : Draft(params)

    /** Nothing to start from. */
    class Empty(params: ThreadLoadParams) : ThreadLoadType(params, false)

    /** An existing thread edited from what was posted (the publisher's name for [Edit]). */
    typealias Original = Edit

    /** The draft kept on the device (the publisher's name for [LocalDraft]). */
    typealias Local = LocalDraft

    /** A new thread started from a circle's page (the publisher's name for [Circle]). */
    typealias CircleEntry = Circle
}

/**
 * What the publisher loads for [params]; [isDraft] asks for the local draft of a new thread too.
 */
fun createThreadLoadState(params: ThreadLoadParams, isDraft: Boolean): ThreadLoadType =
    when (params.source) {
        ThreadLoadParams.SOURCE_EDIT -> ThreadLoadType.Edit(params)
        ThreadLoadParams.SOURCE_DRAFT -> ThreadLoadType.CircleDraft(params)
        ThreadLoadParams.SOURCE_LOCAL_DRAFT -> ThreadLoadType.LocalDraft(params)
        ThreadLoadParams.SOURCE_CIRCLE -> ThreadLoadType.Circle(params, isDraft)
        ThreadLoadParams.SOURCE_TOPIC -> ThreadLoadType.Topic(params, isDraft)
        ThreadLoadParams.SOURCE_USER -> ThreadLoadType.User(params, isDraft)
        ThreadLoadParams.SOURCE_SEARCH -> ThreadLoadType.Search(params, isDraft)
        ThreadLoadParams.SOURCE_RECOMMEND -> ThreadLoadType.Recommend(params, isDraft)
        ThreadLoadParams.SOURCE_WEB -> ThreadLoadType.Web(params, isDraft)
        ThreadLoadParams.SOURCE_WALLPAPER -> ThreadLoadType.Wallpaper(params, isDraft)
        else -> when {
            !params.shareInfoList.isNullOrEmpty() -> ThreadLoadType.Post(params, isDraft)
            params.isPollType -> ThreadLoadType.Vote(params, isDraft)
            else -> ThreadLoadType.Default(params, isDraft)
        }
    }

/**
 * Runs the callback of the kind of thread [params] are for.
 */
fun onThreadCategory(
    params: ThreadLoadParams,
    onMoment: () -> Unit,
    onArticle: () -> Unit,
    onPoll: () -> Unit,
) {
    when (params.articleType) {
        ThreadLoadParams.TYPE_ARTICLE -> onArticle()
        ThreadLoadParams.TYPE_POLL -> onPoll()
        else -> onMoment()
    }
}
