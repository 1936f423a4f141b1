/*
 * Lays out an avatar with an optional country or region flag badge and a decoration frame. It
 * inflates its two children, and onSizeChanged turns the content size into a flag size and a
 * matching cutout on the avatar. bindUser and bindSlimUser load the avatar URL, then reset the
 * frame and the flag. The frame loads asynchronously once the view has a size and is installed as
 * an AvatarFrameDrawable foreground that follows the avatar's clip path. The flag cutout is
 * enabled only after the flag image is ready. Clicks go to login, the user homepage or the
 * large-avatar screen, depending on the model.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.dalreren.perftest.ImageTarget
import com.dalreren.perftest.ImageTransition
import com.dalreren.perftest.ImageTranscoder
import com.dalreren.perftest.DataSource
import com.dalreren.perftest.LoadException
import com.bumptech.glide.request.target.Target
import com.dalreren.perftest.Ranges
import com.dalreren.perftest.MathUtils
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.LoginNavigator
import com.dalreren.perftest.ViewSizeObserver
import com.dalreren.perftest.loadAvatarUrl
import com.dalreren.perftest.openUserHomepageWithLog
import com.dalreren.perftest.AvatarFrameDrawable
import com.oplus.community.circle.ui.widget.AvatarOutlineProvider
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserDecoration
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.ui.R
import com.oplus.community.resources.R as ResourcesR

class AvatarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_STYLE_ATTR,
    defStyleRes: Int = DEFAULT_STYLE_RES
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    /**
     * user, referer and entryName are saved only for onClick.
     */
    private var user: LiteUser? = null
    private var referer: String? = null
    private var entryName: String? = null
    /**
     * The decoration currently bound. Async frame loads compare it by identity to drop results
     * that arrive after a rebind.
     */
    private var frameDecoration: UserDecoration? = null

    // Outline
    private val outlineProvider = AvatarOutlineProvider()
    /**
     * Fraction of the smaller content side used as the flag square's size.
     */
    private val flagRatio: Float
    /**
     * Multiplied by the flag size to get the border width of the cutout around the flag.
     */
    private val flagBorderRatio: Float
    private val avatarModel: AvatarModel

    // Flag
    private var flagSize = 0

    // Children
    private val avatarView: WaningAvatarView
    private val flagView: ImageView

    init {
        // Inflating with attachToRoot true makes the avatar and flag children of this layout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_avatar_with_flag, this, true)
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.AvatarLayout, defStyleAttr, defStyleRes)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveAttributeDataForStyleable(
                context,
                R.styleable.AvatarLayout,
                attrs,
                ta,
                defStyleAttr,
                defStyleRes
            )
        }
        flagRatio = ta.getFloat(R.styleable.AvatarLayout_flagRatio, 0.31250000f)
        flagBorderRatio = ta.getFloat(R.styleable.AvatarLayout_flagBorderRatio, 0.066f)
        // An unknown attribute value falls back to Normal.
        avatarModel = AvatarModel.fromValue(
            ta.getInt(
                R.styleable.AvatarLayout_avatarModel,
                AvatarModel.Normal.value
            )
        )
        ta.recycle()

        // Process children
        avatarView = findViewById(R.id.avatar)
        flagView = findViewById(R.id.flag)
        // Keeps an installed frame's clip path in step with the avatar's path whenever the path
        // changes.
        avatarView.setOnClipPathChanged { path ->
            (foreground as? AvatarFrameDrawable)?.setClipPath(path)
        }
        avatarView.outlineProvider = outlineProvider
        avatarView.clipToOutline = true
    }

    private fun loadFrame(view: View, userDecoration: UserDecoration, size: Size) {
        // Example: a 72x72 size gives a 98x98 frame request (72 * 1.3611112 = 98.0 truncated). The
        // drawable bounds are still set to 72x72 below.
        val frameWidth = (size.width * 1.3611112F).toInt()
        val frameHeight = (size.height * 1.3611112F).toInt()
        // A view with no size yet makes no request.
        if (frameWidth <= 0 || frameHeight <= 0) return
        Glide.with(view.context).load(userDecoration.frameUrl)
            .into(object : ImageTarget<Drawable>(frameWidth, frameHeight) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: ImageTransition<in Drawable>?
                ) {
                    // A frame for a decoration that is no longer bound is ignored.
                    if (frameDecoration !== userDecoration) return
                    // The new frame copies the avatar's current clip state and path, so a flag
                    // cutout that is already active also shows in the frame. The callback lets the
                    // drawable invalidate this layout.
                    val frameDrawable = AvatarFrameDrawable(resource, 1.3611112F).apply {
                        setBounds(0, 0, size.width, size.height)
                        setClipEnabled(avatarView.isClipEnabled())
                        setClipPath(avatarView.getClipPath())
                        callback = this@AvatarLayout
                    }
                    // Set on the view passed in; SizeCallback passes this layout, which is the
                    // same view clearFrame empties.
                    view.foreground = frameDrawable
                }

                // When Glide clears the request, the frame is removed with it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    clearFrame()
                }
            })
    }

    private fun clearFrame() {
        foreground = null
    }

    /**
     * The old frame is removed and frameDecoration is replaced before any new load starts. A late
     * result for the previous decoration then fails the identity check in loadFrame. A null
     * decoration or a null frameUrl leaves no frame.
     */
    private fun setAvatarFrame(userDecoration: UserDecoration?) {
        clearFrame()
        frameDecoration = userDecoration
        if (userDecoration == null) return
        if (userDecoration.frameUrl == null) return
        // The frame load waits until the view has a measured size.
        ViewSizeObserver.observe(this, SizeCallback(this, this, userDecoration))
    }

    private fun setUserFlagIcon(url: String?) {
        // The literal string "null" is treated the same as no URL.
        flagView.isVisible = url != null && url != "null"
        // The cutout starts disabled, so no gap is drawn for a flag that never loads. A failed
        // load leaves it disabled.
        avatarView.setClipEnabled(false)
        (foreground as? AvatarFrameDrawable)?.setClipEnabled(false)
        if (url != null && url != "null") {
            Glide.with(flagView).load(url).listener(object : ImageTranscoder<Drawable> {
                override fun onLoadFailed(
                    e: LoadException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The cutout is enabled on the avatar and the frame only once the flag
                    // drawable is ready.
                    avatarView.setClipEnabled(true)
                    (foreground as? AvatarFrameDrawable)?.run {
                        setClipEnabled(true)
                        setClipPath(avatarView.getClipPath())
                    }
                    return false
                }
            }).into(flagView)
        }
    }

    /**
     * With a null user the avatar shows the default image and is not clickable. With isPreview
     * true a user is shown but clicks are not handled. Normal and Micro load the small URL; Large
     * loads the large URL.
     */
    fun bindUser(user: LiteUser?, referer: String?, entryName: String?, isPreview: Boolean?) {
        this.user = user
        this.referer = referer
        this.entryName = entryName
        if (user == null) {
            avatarView.setOnClickListener(null)
            avatarView.isClickable = false
            avatarView.setImageResource(ResourcesR.drawable.ic_avatar_default)
        } else {
            avatarView.setOnClickListener(if (isPreview == true) null else this)
            avatarView.loadAvatarUrl(
                when (avatarModel) {
                    AvatarModel.Normal, AvatarModel.Micro -> user.avatar.smallUrl
                    AvatarModel.Large -> user.avatar.largeUrl
                }
            )
        }
        setAvatarFrame(this.user?.decoration)
        // Micro never shows a flag, and a null or empty flag URL hides it.
        setUserFlagIcon(this.user?.flagUrl.let { userFlag ->
            if (avatarModel == AvatarModel.Micro || userFlag.isNullOrEmpty()) null else userFlag
        })
    }

    /**
     * Unlike bindUser, this leaves user, referer, entryName and the click listener as they were.
     * It always loads the large URL built from avatarUrl.
     */
    fun bindSlimUser(user: SlimUserInfo?) {
        if (user == null) {
            avatarView.setImageResource(ResourcesR.drawable.ic_avatar_default)
        } else {
            avatarView.loadAvatarUrl(UserInfo.Avatar(user.avatarUrl).largeUrl)
        }
        setAvatarFrame(user?.decoration)
        setUserFlagIcon(user?.flagIconUrl)
    }

    override fun onClick(v: View) {
        // Clicks after a null bind do nothing.
        if (user == null) return
        when (v.id) {
            R.id.avatar -> when (avatarModel) {
                AvatarModel.Normal, AvatarModel.Micro -> {
                    user?.let { user ->
                        if (LiteUser.requiresLogin(user)) {
                            LoginNavigator.startLogin(context)
                        } else {
                            context.openUserHomepageWithLog(user.id, referer.toString(), entryName.toString())
                        }
                    }
                }

                // The Large model opens the avatar route with the whole user as an extra.
                AvatarModel.Large -> ActivityRouter.build("user/avatar")
                    .put("key_user_info", user)
                    .dispatch(context)
            }
        }
    }


    // ============================== Layout ==============================

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The avatar fills the padded area, and the flag is a flagSize square in the bottom-right
        // corner inside the padding.
        avatarView.layout(paddingStart, paddingTop, width - paddingEnd, height - paddingBottom)
        flagView.layout(
            width - paddingEnd - flagSize,
            height - paddingBottom - flagSize,
            width - paddingEnd,
            height - paddingBottom
        )
    }

    /**
     * Example: 64x64 content with the default ratio 0.3125 gives flagSize 20. The cutout radius is
     * then 10 and the border 20 * 0.066 = 1.32. onLayout relies on this value, so it must be
     * computed before the children are placed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Re-calculate parameters
        flagSize = MathUtils.roundToInt(
            Ranges.coerceAtMost(
                width - paddingStart - paddingEnd,
                height - paddingTop - paddingBottom
            ) * flagRatio
        )

        avatarView.setFlagCutout(flagSize / 2f, flagSize * flagBorderRatio)
    }

    /**
     * value matches the integer stored in the avatarModel attribute.
     */
    private enum class AvatarModel(val value: Int) {
        Normal(0), Micro(1), Large(2);

        companion object {
            fun fromValue(value: Int): AvatarModel {
                return when (value) {
                    1 -> Micro
                    2 -> Large
                    else -> Normal
                }
            }
        }
    }

    /**
     * Adapts ViewSizeObserver's size callback to loadFrame. It holds the decoration captured when
     * observing started, so loadFrame can tell whether that decoration is still bound.
     */
    class SizeCallback(
        private val view: View,
        private val layout: AvatarLayout,
        private val decoration: UserDecoration
    ) : Function1<Size, Unit> {
        fun onSizeReady(it: Size) {
            layout.loadFrame(view, decoration, it)
        }

        override fun invoke(it: Size) {
            onSizeReady(it)
        }
    }

    companion object {
        private val DEFAULT_STYLE_ATTR = R.attr.avatarLayoutStyle
        private val DEFAULT_STYLE_RES = R.style.AvatarLayoutStyle
    }
}
