/*
 * An action bar for an article screen, holding an input box that opens a comment bottom sheet plus
 * like, favorite, share and send controls. The constructor reads a layout and a detail-screen flag
 * from styled attributes, inflates and binds the child views, then installs the input watcher;
 * every later call relies on those bound views. The host pushes state in through
 * setVisibilityStatus, which shows or hides parts of the bar. Events go back out through the
 * public callbacks and likeStatusFlow. Like toggles are checked against the last pushed status and
 * are not stored here, so the host must feed the new liked flag back.
 */
package com.oplus.community.circle.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.icu.text.NumberFormat
import android.os.Build
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.coui.appcompat.panel.OrbitBottomSheetDialogFragmentCustom
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.CircleCommonViewModel
import com.dalreren.perftest.CommentData
import com.dalreren.perftest.LoginNavigator
import com.dalreren.perftest.Quotable
import com.dalreren.perftest.ScopeProvider
import com.dalreren.perftest.buildAnalyticsParams
import com.dalreren.perftest.filterEmojiInput
import com.dalreren.perftest.showToast
import com.dalreren.perftest.topicTitle
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.fragment.CommentPanelFragment
import com.oplus.community.common.entity.Permission
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.ui.action.RichEditText
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R.plurals
import com.oplus.community.resources.R.string
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The style defaults to the theme attribute in DEFAULT_STYLE, so a theme can restyle every
 * instance; the two-argument overload is the one layout inflation uses.
 */
class CommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_STYLE,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    /**
     * Describes the comment being replied to or edited; setComment and setInputHint read only
     * fromAuthor from it, to build the hint text.
     */
    data class Comment(
        var isReply: Boolean = false,
        var isEdit: Boolean = false,
        var comId: Long = -1,
        var parentId: Long? = null,
        var fromAuthor: UserInfo? = null,
        var toAuthor: UserInfo? = null,
        var content: String? = null,
        var quotable: Quotable? = null,
        var attachmentList: List<AttachmentInfoDTO>? = null,
        var articleId: Long? = null,
    ) {
        /** The name the comment view model gives [comId]. */
        val commentId: Long get() = comId

        /** The name the comment panel gives [fromAuthor]. */
        val user: UserInfo? get() = fromAuthor
    }

    /**
     * Snapshot of screen state pushed by the host; setVisibilityStatus compares it by data-class
     * equality, so pushing an equal copy does nothing.
     */
    data class VisibilityStatus(
        val loggedIn: Boolean = false,
        val allowComment: Boolean = false,
        val liked: Boolean = false,
        val scrolled: Boolean = false,
        val showKeyboard: Boolean = false,
        val showEmoji: Boolean = false,
        val showPicture: Boolean = false,
    )
    /**
     * A negative value turns the over-limit tip off entirely; with 500, a 512-character draft
     * shows the plural tip for 12.
     */
    var contentLimit = -1
    private lateinit var inputBox: RichEditText
    private lateinit var limitTips: TextView
    private lateinit var sendButton: ImageButton
    private lateinit var shareLayout: View
    private lateinit var shareButton: ImageButton
    private lateinit var shareLabel: TextView
    private lateinit var likeButton: ImageButton
    private lateinit var likeCountView: TextView
    private lateinit var likeLayout: View
    private lateinit var buttonLayout: View
    private lateinit var loginStateView: TextView
    private lateinit var unCommentView: TextView
    private lateinit var layoutAction: View
    private lateinit var favoriteLayout: View
    private lateinit var favoriteButton: ImageButton
    private lateinit var favoriteCountView: TextView
    private val numberFormat = NumberFormat.getInstance()
    /**
     * Only ever reset to null in bindViewModel.
     */
    private var pendingComment: Comment? = null
    /**
     * Receives the view and the like state the user is about to switch to, and returns true to
     * cancel the switch.
     */
    private var likeBlocker: ((CommentView, Boolean) -> Boolean)? = null
    /**
     * Stays null until the first setVisibilityStatus call, and a null status reads as not liked in
     * every like check.
     */
    private var visibilityStatus: VisibilityStatus? = null

    var circleArticle: CircleArticle? = null

    /**
     * Setting a listener also shows the share area and clearing it hides it, so sharing is only
     * offered when something handles it.
     */
    var onShareEvent: (() -> Unit)? = null
        set(value) {
            field = value
            shareLayout.isVisible = value != null
        }

    /**
     * Zero or a negative count shows the "likes" label instead of a number; 1234 is formatted for
     * the current locale, for example as 1,234.
     */
    var likeCount: Int = 0
        set(value) {
            field = value
            likeCountView.text = if (value > 0) {
                numberFormat.format(value)
            } else {
                resources.getString(string.nova_community_profile_tab_likes)
            }
        }

    var fragmentManager: FragmentManager? = null
    /**
     * Set by setCanFocus; when true, tapping the input shows a toast and the comment sheet is not
     * opened.
     */
    private var commentDisabled = false
    var onCollapsed: (() -> Unit)? = null
    /**
     * The sheet currently shown, cleared by its own dismiss listener, so that at most one sheet is
     * open at once.
     */
    private var bottomSheet: OrbitBottomSheetDialogFragmentCustom? = null
    private var changeFabVisibleCallback: ((Boolean) -> Unit)? = null

    // Emits (liked, fromUser) whenever the like state is toggled from this view
    private val likeStatusMutable = MutableStateFlow(false to false)
    val likeStatusFlow: StateFlow<Pair<Boolean, Boolean>> = likeStatusMutable

    /**
     * Read once from the inCommentDetail attribute; it picks analytics screen names and hides the
     * action group and FAB while showing the send button.
     */
    private val inCommentDetail: Boolean
    var onSendClicked: (() -> Unit)? = null
    var onLogReplyEvent: ((Boolean) -> Unit)? = null
    var inputDataForCommentCallback: ((CharSequence?) -> Unit)? = null
    var handleFavoriteCallback: (() -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CommentView,
            defStyleAttr,
            defStyleRes
        )
        inCommentDetail = typedArray.getBoolean(R.styleable.CommentView_inCommentDetail, false)

        // saveAttributeDataForStyleable exists only from API 29 on, for attribute inspection; both
        // branches resolve the same layout id.
        val resourceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveAttributeDataForStyleable(
                context,
                R.styleable.CommentView,
                attrs,
                typedArray,
                defStyleAttr,
                defStyleRes
            )
            typedArray.getResourceId(
                R.styleable.CommentView_android_layout,
                R.layout.layout_comment_view
            )
        } else {
            typedArray.getResourceId(
                R.styleable.CommentView_android_layout,
                R.layout.layout_comment_view
            )
        }
        // Must run before setupInputWatcher and the likeCount assignment, because both touch
        // lateinit views that this call binds.
        inflateAndBindViews(context, resourceId)
        typedArray.recycle()
        setupInputWatcher()
        // Runs the setter so the like label shows its zero-count text from the start.
        likeCount = 0
        setInputHint(null)
    }

    private fun setupInputWatcher() {
        inputBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Strips emoji from every edit in place.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Detached while filtering so the edit does not re-enter this watcher
                    inputBox.removeTextChangedListener(this)
                    it.filterEmojiInput(context)
                    inputBox.addTextChangedListener(this)
                }
            }
        })
        // A tap does not type here: it hands a spanned copy of the current text to the host, then
        // opens the comment sheet, where the editing happens.
        inputBox.setOnClickListener {
            if (commentDisabled) {
                context.showToast(string.nova_community_publisher_publish_no_joined_hints)
                return@setOnClickListener
            }
            inputDataForCommentCallback?.invoke(inputBox.text?.let { SpannedString.valueOf(it) })
            showCommentSheet()
            // Detail screens log a post reply tagged with the quick-like-bar position, and other
            // screens log a thread reply.
            if (inCommentDetail) {
                Analytics.logEvent(
                    "logEventPostReply",
                    *circleArticle.buildAnalyticsParams().apply {
                        add("screen_name" to "Post_CommentsDetails")
                        add("entry_position" to "PostDetailQuickLikeBar")
                    }.toTypedArray()
                )
            } else {
                Analytics.logEvent(
                    "logEventThreadReply",
                    *circleArticle.buildAnalyticsParams().toTypedArray()
                )
            }
        }
    }

    private fun inflateAndBindViews(context: Context, layoutId: Int) {
        // Attaches the layout to this view as its root, so the ids below must exist in whichever
        // layout the attribute chose.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        inputBox = findViewById(R.id.input_text)
        limitTips = findViewById(R.id.limit_tips)
        sendButton = findViewById(R.id.button_send)
        shareLayout = findViewById(R.id.share_layout)
        shareButton = findViewById(R.id.button_share)
        shareLabel = findViewById(R.id.label_share)
        likeButton = findViewById(R.id.button_like)
        likeCountView = findViewById(R.id.like_count)
        likeLayout = findViewById(R.id.like_layout)
        buttonLayout = findViewById(R.id.button_group)
        loginStateView = findViewById(R.id.un_login_state)
        unCommentView = findViewById(R.id.un_comment_thread)
        layoutAction = findViewById(R.id.ll_action)
        favoriteLayout = findViewById(R.id.favorite_layout)
        favoriteButton = findViewById(R.id.button_favorite)
        favoriteCountView = findViewById(R.id.favorite_count)

        sendButton.setOnClickListener(this)
        shareButton.setOnClickListener(this)
        shareLabel.setOnClickListener(this)
        likeButton.setOnClickListener(this)
        likeCountView.setOnClickListener(this)
        favoriteButton.setOnClickListener(this)
        favoriteCountView.setOnClickListener(this)
        loginStateView.setOnClickListener(this)
        // Send starts disabled until bindComment reports content or an attachment.
        sendButton.isEnabled = false
    }

    /**
     * Does nothing without a fragmentManager; otherwise it dismisses any open sheet and shows a
     * new one, whose first argument is the inverse of modelSticker.
     */
    private fun showCommentSheet(modelSticker: Boolean = false) {
        val fm = fragmentManager ?: return
        onLogReplyEvent?.invoke(inCommentDetail)
        bottomSheet?.dismiss()
        OrbitBottomSheetDialogFragmentCustom.newInstance(!modelSticker).apply {
            setMainPanelFragment(CommentPanelFragment.newInstance(inCommentDetail, modelSticker))
            // Clearing the reference on dismiss keeps a later call from dismissing a sheet that is
            // already gone.
            setOnDismissListener {
                onCollapsed?.invoke()
                bottomSheet = null
            }
            show(fm, BOTTOM_SHEET_TAG)
        }.also {
            bottomSheet = it
        }
    }

    private fun setInputHint(comment: Comment?) {
        // Null either when there is no comment or when it has no author, and both cases fall back
        // to the plain comment hint.
        val nickname = comment?.fromAuthor?.getNicknameOrEmpty()
        if (nickname != null) {
            // The reply text also becomes the send button's content description, so screen readers
            // announce whom the reply goes to.
            sendButton.contentDescription = resources.getString(
                string.nova_community_article_reply_comment_hint,
                nickname
            )
            inputBox.hint = resources.getString(
                string.nova_community_article_reply_comment_hint,
                nickname
            )
        } else {
            sendButton.contentDescription =
                resources.getString(string.nova_community_send_a_comment_description)
            inputBox.hint =
                resources.getString(string.nova_community_article_input_comment_hint)
        }
    }

    /**
     * The tip shows how many characters are over the limit and fades in or out with the same
     * length test; a null content counts as length 0.
     */
    private fun updateLimitTips(content: CharSequence?) {
        if (contentLimit < 0) return
        if ((content?.length ?: 0) > contentLimit) {
            this.limitTips.text =
                resources.getQuantityString(
                    plurals.nova_community_text_exceeded,
                    (content?.length ?: 0) - contentLimit,
                    (content?.length ?: 0) - contentLimit
                )
        }
        this.limitTips.isVisible = (content?.length
            ?: 0) > contentLimit
        this.limitTips.animate()
            .alpha(if ((content?.length ?: 0) > contentLimit) 1f else 0f).start()
    }

    private fun updateLikeState(
        liked: Boolean,
        fromUser: Boolean,
    ) {
        // Acts only when the requested state differs from the last pushed status; since that
        // status is not updated here, a repeated request keeps firing until the host pushes the
        // new one.
        if ((visibilityStatus?.liked == true) != liked) {
            ScopeProvider.scopeFor(this).launch {
                // A StateFlow drops a value equal to its current one, so two identical (liked,
                // fromUser) pairs in a row reach collectors only once.
                likeStatusMutable.emit(liked to fromUser)
            }
            val event = if (liked) "logEventThreadThumbsUp" else "logEventThreadCancelThumbsUp"
            (circleArticle.buildAnalyticsParams().apply {
                add("screen_name" to if (inCommentDetail) "Post_CommentsDetails" else "Circle_ArticleDetails")
                circleArticle?.topicTitle()?.let {
                    add("topic" to it)
                }
                add("entry_position" to "PostDetailQuickLikeBar")
            }).toTypedArray().also {
                Analytics.logEvent(event, *it)
            }
        }
    }

    /**
     * Example: logged in but comments not allowed hides the input, shows the no-comment notice and
     * hides the login prompt.
     */
    fun setVisibilityStatus(newStatus: VisibilityStatus) {
        if (visibilityStatus != newStatus) {
            visibilityStatus = newStatus
            // The FAB is offered only outside the detail screen, with no scroll, no like and no
            // keyboard.
            changeFabVisibleCallback?.invoke(
                !inCommentDetail
                    && !newStatus.scrolled
                    && !newStatus.liked
                    && !newStatus.showKeyboard
            )
            inputBox.isVisible = newStatus.loggedIn && newStatus.allowComment
            loginStateView.isVisible = !newStatus.loggedIn
            unCommentView.isVisible = newStatus.loggedIn && !newStatus.allowComment
            likeButton.isActivated = newStatus.liked
            layoutAction.isVisible = !inCommentDetail
            sendButton.isVisible = newStatus.loggedIn && newStatus.allowComment && inCommentDetail
            // The button group is kept only while it holds a visible send button or the action
            // layout.
            buttonLayout.isVisible = sendButton.isVisible || layoutAction.isVisible
        }
    }

    fun setFabClickListener(fab: FloatingActionButton) {
        // The FAB always requests liked, never unlike, and asks for login first when needed.
        fab.setOnClickListener {
            if (LoginNavigator.navigateToLoginIfNeeded()) return@setOnClickListener
            updateLikeState(true, true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setCanFocus(permission: Permission) {
        // Only flips the flag that input taps check; focus and the view's own state are left as
        // they are.
        commentDisabled = !permission.hasPermission(8796093022208L)
    }

    fun setChangeFabVisible(changeFabVisible: ((Boolean) -> Unit)?) {
        changeFabVisibleCallback = changeFabVisible
        // Applies the current status straight away, so a callback set after the first status push
        // still gets the right FAB state.
        visibilityStatus?.let {
            changeFabVisible?.invoke(
                !inCommentDetail
                    && !it.scrolled
                    && !it.liked
                    && !it.showKeyboard
            )
        }
    }

    fun setLikeBlocker(blocker: ((CommentView, Boolean) -> Boolean)?) {
        likeBlocker = blocker
    }

    /**
     * Any non-null value opens the comment sheet, and null is ignored.
     */
    fun setQuoted(quotable: Quotable?) {
        if (quotable == null) return
        showCommentSheet()
    }

    /**
     * Resets the reply target and hint, discards the draft, loads whatever draft the model then
     * returns into the input, and finally asks the model to dismiss.
     */
    fun bindViewModel(circleCommonViewModel: CircleCommonViewModel) {
        pendingComment = null
        this.setComment(null)
        circleCommonViewModel.discardDraft()
        this.bindComment(circleCommonViewModel.getDraft())
        circleCommonViewModel.requestDismiss()
    }

    fun bindComment(comment: CommentData) {
        inputBox.setText(comment.content)
        // Send becomes usable when the draft has text or an attachment.
        sendButton.isEnabled = comment.hasAttachmentOrContent
        updateLimitTips(comment.content)
    }

    fun updateFavoriteState(isFavorite: Boolean, favoriteCount: Int) {
        favoriteButton.isActivated = isFavorite
        // A count of 0 or less shows the "saved" label instead of a number.
        favoriteCountView.text = if (favoriteCount > 0) {
            numberFormat.format(favoriteCount)
        } else {
            resources.getString(string.nova_community_profile_tab_saved)
        }
    }

    fun onCommentDataChanged(commentData: CommentData) {
        showCommentSheet()
    }

    /**
     * With a null comment and the default flag only the hint is reset; any comment, or the flag
     * set to true, also opens the sheet.
     */
    fun setComment(comment: Comment?, showKeyboardWhenNull: Boolean = false) {
        setInputHint(comment)
        if (comment == null && !showKeyboardWhenNull) {
            return
        }
        showCommentSheet()
    }

    fun openCommentSheet() {
        showCommentSheet()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.un_login_state -> LoginNavigator.navigateToLoginIfNeeded()
            R.id.like_count, R.id.button_like -> {
                // Login comes first, then the blocker, which is given the state the tap would
                // switch to.
                if (LoginNavigator.navigateToLoginIfNeeded()) return
                // A blocker returning true cancels the toggle.
                val liked = visibilityStatus?.liked == true
                if (likeBlocker?.invoke(this, !liked) == true) return
                updateLikeState(!liked, true)
            }

            R.id.button_favorite, R.id.favorite_count -> {
                if (LoginNavigator.navigateToLoginIfNeeded()) return
                handleFavoriteCallback?.invoke()
            }

            R.id.button_share -> onShareEvent?.invoke()
            R.id.label_share -> onShareEvent?.invoke()
            R.id.button_send -> onSendClicked?.invoke()
        }
    }

    fun onMultiWindowChanged(isInMultiWindowMode: Boolean) {

    }

    /**
     * The tag under which the sheet is registered with the FragmentManager.
     */
    companion object {
        private const val BOTTOM_SHEET_TAG = "tag_comment_bottom_sheet"
        @AttrRes
        private val DEFAULT_STYLE: Int = R.attr.commentView
    }
}
