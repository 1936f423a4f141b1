/*
 * Switches one container between a still cover image and a motion video, both taken from a bound
 * MotionProvider, with the image drawn above the video. Callers feed PhotoDisappearEvent values to
 * dispatchEvent. A state machine that starts in COVER picks an action, which either starts one of
 * two prebuilt 350 ms animator sets or snaps the views to a final state. The animators' end
 * listeners dispatch the matching END event back into the machine, so an animated transition
 * finishes in two steps. All alpha and scale writes go through a replaceable AnimationStrategy.
 */
package com.oplus.community.motion.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.dalreren.perftest.AnimationFlag
import com.dalreren.perftest.DefaultTransitionMachine
import com.dalreren.perftest.ImageAttachment
import com.dalreren.perftest.Logger
import com.dalreren.perftest.MotionProvider
import com.dalreren.perftest.MotionState
import com.dalreren.perftest.PhotoDisappearEvent
import com.dalreren.perftest.PlayerHolder
import com.dalreren.perftest.Transition
import com.dalreren.perftest.TransitionMachine
import com.dalreren.perftest.add
import com.dalreren.perftest.handle
import com.oplus.community.motion.view.view.MotionPhotoView.AnimationStrategy.AnimationType

class MotionPhotoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Posted by showVideo while the player is not attached. resetViewState and showImage remove
     * it, so a pending retry cannot start the reveal after the view has headed back to the cover.
     */
    private val retryRunnable = Runnable { showVideo()  }
    private var provider: MotionProvider? = null
    /**
     * Built by setShowVideoAnimator to fade out and grow the cover. showVideo gives it an end
     * listener that sends COVER_DISAPPEAR_END.
     */
    private var videoAnimator: AnimatorSet? = null
    /**
     * Built by setShowCoverAnimator as the reverse, fading the cover back in and shrinking it.
     * showImage gives it an end listener that sends VIDEO_DISAPPEAR_END.
     */
    private var coverAnimator: AnimatorSet? = null

    // 自定义插值器，
    private val scaleInInterpolator = PathInterpolator(0f, 0f, 0.5f, 1f)
    private val fadeOutInterpolator = PathInterpolator(0.5f, 0f, 0.6f, 1f)
    private val defaultInterpolator = PathInterpolator(0f, 0f, 0.5f, 1f)
    private val coverInterpolator = PathInterpolator(0.2f, 0f, 0.5f, 1f)
    /**
     * The animators' update listeners read this property on every frame, so a replacement strategy
     * takes effect from the next update.
     */
    var animationStrategy: AnimationStrategy = AnimationStrategy()
    /**
     * Each entry gives a from state, a to state, the triggering event and an action. Entries that
     * start from COVER_TO_VIDEO or VIDEO_TO_COVER let a new START event reverse a transition that
     * is still animating. The DIRECT events jump to an end state without animation.
     */
    private val transitionMachine: TransitionMachine = DefaultTransitionMachine(MotionState.COVER).apply {
        add(Transition(MotionState.COVER, MotionState.COVER_TO_VIDEO, PhotoDisappearEvent.COVER_DISAPPEAR_START) {
            Logger.e(TAG) { "handle: 调用封面到视频过渡" }
            showVideo()
        })
        add(Transition(MotionState.VIDEO_TO_COVER, MotionState.COVER_TO_VIDEO, PhotoDisappearEvent.COVER_DISAPPEAR_START) {
            Logger.e(TAG) { "handle: 调用封面到视频过渡VIDEO_TO_COVER->COVER_TO_VIDEO" }
            showVideo()
        })
        // Sent by videoAnimator's end listener in showVideo. The fade is done, so the cover is
        // hidden for good.
        add(Transition(MotionState.COVER_TO_VIDEO, MotionState.VIDEO, PhotoDisappearEvent.COVER_DISAPPEAR_END) {
            Logger.e(TAG) { "handle: 调用视频显示" }
            showVideoOnly(isSizeChanged = false)
        })
        add(Transition(MotionState.VIDEO, MotionState.VIDEO_TO_COVER, PhotoDisappearEvent.VIDEO_DISAPPEAR_START) {
            Logger.e(TAG) { "handle: 处理视频到封面过渡" }
            showImage()
        })
        add(Transition(MotionState.COVER_TO_VIDEO, MotionState.VIDEO_TO_COVER, PhotoDisappearEvent.VIDEO_DISAPPEAR_START) {
            Logger.e(TAG) { "handle: 处理视频到封面过渡COVER_TO_VIDEO->VIDEO_TO_COVER" }
            showImage()
        })
        // Sent by coverAnimator's end listener in showImage once the cover is fully back.
        add(Transition(MotionState.VIDEO_TO_COVER, MotionState.COVER, PhotoDisappearEvent.VIDEO_DISAPPEAR_END) {
            Logger.e(TAG) { "handle: 调用图片显示" }
            resetViewState(isSizeChanged = false)
        })
        // Direct jumps pass isSizeChanged = true, so any scale left by an interrupted animator is
        // put back to 1.
        add(Transition(MotionState.COVER, MotionState.VIDEO, PhotoDisappearEvent.COVER_DISAPPEAR_DIRECT) {
            Logger.e(TAG) { "handle: 调用封面隐藏视频显示COVER->VIDEO" }
            showVideoOnly(isSizeChanged = true)
        })
        add(Transition(MotionState.VIDEO_TO_COVER, MotionState.VIDEO, PhotoDisappearEvent.COVER_DISAPPEAR_DIRECT) {
            Logger.e(TAG) { "handle: 调用封面隐藏视频显示VIDEO_TO_COVER->VIDEO" }
            showVideoOnly(isSizeChanged = true)
        })
        add(Transition(MotionState.VIDEO, MotionState.COVER, PhotoDisappearEvent.VIDEO_DISAPPEAR_DIRECT) {
            Logger.e(TAG) { "handle: 调用封面显示视频消失VIDEO->COVER" }
            resetViewState(isSizeChanged = true)
        })
        add(Transition(MotionState.COVER_TO_VIDEO, MotionState.COVER, PhotoDisappearEvent.VIDEO_DISAPPEAR_DIRECT) {
            Logger.e(TAG) { "handle: 调用封面显示视频消失COVER_TO_VIDEO->COVER" }
            resetViewState(isSizeChanged = true)
        })
        add(Transition(MotionState.COVER, MotionState.COVER, PhotoDisappearEvent.VIDEO_DISAPPEAR_DIRECT) {
            Logger.e(TAG) { "handle: 调用封面显示视频消失COVER->COVER" }
            resetViewState(isSizeChanged = true)
        })
    }

    /**
     * Returns false both while no provider is bound and while the player is not attached.
     */
    private fun isVideoReady(): Boolean = video?.isPlayerAttached ?: false

    /**
     * 恢复初始状态
     */
    private fun resetViewState(isSizeChanged: Boolean) {
        // Listeners are removed before cancel because Animator.cancel also calls onAnimationEnd.
        // Otherwise that stale callback would dispatch COVER_DISAPPEAR_END and push the machine
        // toward VIDEO again.
        removeCallbacks(retryRunnable)
        videoAnimator?.removeAllListeners()
        videoAnimator?.cancel()

        // The video stays in the layout but is fully transparent, so only the cover is seen.
        animationStrategy.onVideoAnimUpdate(AnimationType.ALPHA,0f,video?.view)

        image?.view?.let {
            it.visibility = View.VISIBLE
            animationStrategy.onImageAnimUpdate(AnimationType.ALPHA,1f,it)
            // setRenderEffect exists only from API 31; passing null clears any render effect on
            // the image view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                it.setRenderEffect(null)
            }
            // An animated return whose flag includes scale already ends the cover at scale 1, so
            // only direct jumps need the reset here.
            if (isSizeChanged) {
                animationStrategy.onImageAnimUpdate(AnimationType.SCALE,1f,it)
            }
        }
    }

    private fun showVideoOnly(isSizeChanged: Boolean) {
        // Returns without touching the views when the player is not attached. Unlike showVideo, it
        // posts no retry.
        if (!isVideoReady()) {
            Logger.d("MotionPhotoView", "video not prepared")
            return
        }
        // Listeners go first so the cancel's end callback cannot dispatch VIDEO_DISAPPEAR_END.
        coverAnimator?.removeAllListeners()
        coverAnimator?.cancel()
        // INVISIBLE keeps the cover's layout slot. resetViewState and the animators' start
        // listeners make it VISIBLE again.
        image?.view?.visibility = View.INVISIBLE
        video?.view?.let {
            if (isSizeChanged) {
                animationStrategy.onVideoAnimUpdate(AnimationType.SCALE,1f,it)
            }
            animationStrategy.onVideoAnimUpdate(AnimationType.ALPHA,1f,it)
        }
    }

    /**
     * The same coverAnimator is reused on every call. Its old listeners are dropped first;
     * otherwise they would stack and send the end event once per earlier call.
     */
    private fun showImage() {
        removeCallbacks(retryRunnable)
        videoAnimator?.removeAllListeners()
        videoAnimator?.cancel()
        coverAnimator?.removeAllListeners()
        // On start, both views are made visible and the video opaque, so the cover fades in over a
        // video still on screen. This also undoes the INVISIBLE set by showVideoOnly.
        coverAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                image?.view?.visibility = View.VISIBLE
                video?.view?.visibility = View.VISIBLE
                animationStrategy.onVideoAnimUpdate(AnimationType.ALPHA,1f,video?.view)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // VIDEO_DISAPPEAR_END moves the machine from VIDEO_TO_COVER to COVER, which runs
        // resetViewState(false).
        coverAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_END)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // coverAnimator stays null until bindProvider builds it, so this does nothing before
        // binding.
        coverAnimator?.start()
    }

    private fun showVideo() {
        if (!isVideoReady()) {
            Logger.d("MotionPhotoView", "video not prepared")
            // post runs the retry on the next message-loop pass, so polling continues until
            // isVideoReady is true or a reset removes it; a hidden view (a plain photo, which
            // gets no video) does not poll.
            if (visibility == View.VISIBLE) post(retryRunnable)
            return
        }
        // Stopping the return animation with its listeners removed first keeps its end callback
        // from sending VIDEO_DISAPPEAR_END during the reveal.
        coverAnimator?.removeAllListeners()
        coverAnimator?.cancel()
        videoAnimator?.removeAllListeners()
        // Follows the same two-listener pattern as showImage. The second listener sends
        // COVER_DISAPPEAR_END, which the machine turns into showVideoOnly(false).
        videoAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                video?.view?.visibility = View.VISIBLE
                image?.view?.visibility = View.VISIBLE
                animationStrategy.onVideoAnimUpdate(AnimationType.ALPHA,1f,video?.view)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        videoAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_END)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        videoAnimator?.start()
    }

    /**
     * For ALL, the cover's fade and scale run together; for SCALE or ALPHA, only one runs. Cover
     * alpha goes 0 to 1 and scale 1.05 to 1, so an ALL run starts with the cover invisible and 5%
     * larger and ends opaque at normal size.
     */
    private fun setShowCoverAnimator(animatorFlag: AnimationFlag) {
        coverAnimator?.removeAllListeners()
        coverAnimator?.cancel()
        val animator = AnimatorSet()

        val scaleAnimator = ValueAnimator.ofFloat(1.05f, 1f).apply {
            interpolator = coverInterpolator
            addUpdateListener {
                animationStrategy.onImageAnimUpdate(AnimationType.SCALE,it.animatedValue as Float,image?.view)
            }
        }

        val fadeOutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = coverInterpolator
            addUpdateListener {
                animationStrategy.onImageAnimUpdate(AnimationType.ALPHA,it.animatedValue as Float,image?.view)
            }
        }

        when(animatorFlag) {
            AnimationFlag.ALL -> animator.playTogether(fadeOutAnimator,scaleAnimator)
            AnimationFlag.SCALE -> animator.playTogether(scaleAnimator)
            AnimationFlag.ALPHA -> animator.playTogether(fadeOutAnimator)
        }

        // The video shrinks over the same 1.05 to 1 range as the cover, so both layers keep equal
        // scale. A second playTogether call adds it to the existing set.
        val videoScaleAnimator = ValueAnimator.ofFloat(1.05f, 1f).apply {
            interpolator = coverInterpolator
            addUpdateListener {
                animationStrategy.onVideoAnimUpdate(AnimationType.SCALE,it.animatedValue as Float,video?.view)
            }
        }
        if(AnimationFlag.SCALE.includes(animatorFlag.value())) {
            animator.playTogether(videoScaleAnimator)
        }
        // An AnimatorSet's duration overrides its children's, so every part runs for 350 ms.
        animator.duration = 350L
        coverAnimator = animator
    }

    /**
     * Mirrors setShowCoverAnimator for the reveal: cover alpha goes 1 to 0 on fadeOutInterpolator,
     * and cover and video scale go 1 to 1.05 on scaleInInterpolator. The old set is cancelled
     * first so it stops writing to the views once replaced.
     */
    private fun setShowVideoAnimator(animatorFlag:AnimationFlag) {
        videoAnimator?.removeAllListeners()
        videoAnimator?.cancel()

        val animator = AnimatorSet()

        val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = fadeOutInterpolator
            addUpdateListener {
                animationStrategy.onImageAnimUpdate(AnimationType.ALPHA,it.animatedValue as Float,image?.view)
            }
        }
        val scaleAnimator = ValueAnimator.ofFloat(1f, 1.05f).apply {
            interpolator = scaleInInterpolator
            addUpdateListener {
                animationStrategy.onImageAnimUpdate(AnimationType.SCALE,it.animatedValue as Float,image?.view)
            }
        }

        when(animatorFlag) {
            AnimationFlag.ALL -> animator.playTogether(fadeOutAnimator,scaleAnimator)
            AnimationFlag.SCALE -> animator.playTogether(scaleAnimator)
            AnimationFlag.ALPHA -> animator.playTogether(fadeOutAnimator)
        }

        val videoScaleAnimator = ValueAnimator.ofFloat(1f, 1.05f).apply {
            interpolator = scaleInInterpolator
            addUpdateListener {
                animationStrategy.onVideoAnimUpdate(AnimationType.SCALE,it.animatedValue as Float,video?.view)
            }
        }
        if(AnimationFlag.SCALE.includes(animatorFlag.value())) {
            animator.playTogether(videoScaleAnimator)
        }

        animator.duration = 350L
        videoAnimator = animator
    }

    /**
     * Adding the video before the image puts the cover above it in the FrameLayout's drawing
     * order. Animators are then rebuilt with the ALL flag, the views are snapped to the cover, and
     * VIDEO_DISAPPEAR_DIRECT is sent; the table has entries for that event from COVER, VIDEO and
     * COVER_TO_VIDEO.
     */
    fun bindProvider(provider: MotionProvider) {
        // 必须保证每个view只有一个parent
        removeView(image?.view);
        removeView(video?.view);
        this.provider = provider
        addView(provider.video.view)
        addView(provider.image.view)
        setMotionPhotoAnimator()
        resetViewState(isSizeChanged = false)
        dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_DIRECT)
    }
    /**
     * This is the only path into the machine. The animators' end listeners also come back through
     * here.
     */
    fun dispatchEvent(event: PhotoDisappearEvent) {
        transitionMachine.handle(event)
    }

    /**
     * Both are read through the provider on every access, so they are null before bindProvider and
     * follow a rebind.
     */
    val image: ImageAttachment? get() = provider?.image
    val video: PlayerHolder? get() = provider?.video

    companion object {
        private const val TAG = "MotionPhotoView"
    }

    /**
     * Rebuilding drops the old sets and their listeners; the next showVideo or showImage attaches
     * new ones.
     */
    fun setMotionPhotoAnimator(animatorFlag: AnimationFlag = AnimationFlag.ALL) {
        setShowCoverAnimator(animatorFlag)
        setShowVideoAnimator(animatorFlag)
    }

    /**
     * anim update callback
     */
    @Keep
    open class AnimationStrategy {
        /**
         * Routes each update to the overridable hook for its type. The routing stays internal,
         * while subclasses change behaviour by overriding the protected hooks.
         */
        internal fun onImageAnimUpdate(type: AnimationType, animValue: Float, image: View?) {
            when (type) {
                AnimationType.ALPHA -> onImageAlphaChanged(animValue, image)
                AnimationType.SCALE -> onImageScaleChanged(animValue, image)
            }
        }

        /**
         * The default hooks write straight to the view. A null view, as before bindProvider, is
         * ignored.
         */
        protected open fun onImageAlphaChanged(alpha: Float, image: View?) {
            image?.alpha = alpha
        }

        protected open fun onImageScaleChanged(scale: Float, image: View?) {
            image?.scaleX = scale
            image?.scaleY = scale
        }

        internal fun onVideoAnimUpdate(type: AnimationType, animValue: Float, video: View?) {
            when (type) {
                AnimationType.ALPHA -> onVideoAlphaChanged(animValue, video)
                AnimationType.SCALE -> onVideoScaleChanged(animValue, video)
            }
        }

        protected open fun onVideoAlphaChanged(alpha: Float, video: View?) {
            video?.alpha = alpha
        }

        protected open fun onVideoScaleChanged(scale: Float, video: View?) {
            video?.scaleX = scale
            video?.scaleY = scale
        }

        enum class AnimationType {
            ALPHA,
            SCALE
        }
    }
}
