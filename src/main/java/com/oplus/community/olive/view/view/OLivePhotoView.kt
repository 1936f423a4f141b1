/*
 * Shows a live photo as a cover image stacked over a video, and switches between the two either
 * with a short fade of the cover or at once. Callers send events through notifyEvent into a state
 * machine whose registered transitions call the private handlers, which start a fade or set the
 * final visibilities. When a fade finishes, its end listener sends the matching END event, which
 * moves the machine to VIDEO or COVER and fixes the views there. Until setProvider is called,
 * every layer access resolves to null and is skipped.
 */
package com.oplus.community.olive.view.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import logging.Logger

import olive.OliveEvent
import olive.OliveImageLayer
import olive.OliveLayerProvider
import olive.OliveState
import olive.OliveStateMachine
import olive.OliveVideoLayer
import olive.StateMachine
import olive.Transition

class OLivePhotoView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    
    /**
     * image and video read through this on every access, so replacing it redirects all later view
     * changes.
     */
    private var provider: OliveLayerProvider? = null
    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null
    
    private val stateMachine: StateMachine
    
    /**
     * Ease-in-out curve shared by both fades, symmetric about its midpoint.
     */
    private val interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
    
    // Retries the show animation until the video is prepared.
    private val pendingAction = Runnable { playShowAnimation() }
    
    val image: OliveImageLayer?
        get() = provider?.imageLayer()
    
    val video: OliveVideoLayer?
        get() = provider?.videoLayer()
    
    init {
        // Each Transition gives from-state, to-state, triggering event and handler. START events
        // begin a fade and are also accepted midway through the opposite fade, where the other
        // animator starts over from its own start value. END events come from the animators'
        // listeners, and DIRECT events jump to the final views with no fade.
        stateMachine = OliveStateMachine(OliveState.COVER).apply {
            addTransition(Transition(OliveState.COVER, OliveState.COVER_TO_VIDEO, OliveEvent.COVER_DISAPPEAR_START, 
                { this@OLivePhotoView.onCoverToVideoTransition() }))
            addTransition(Transition(OliveState.VIDEO_TO_COVER, OliveState.COVER_TO_VIDEO, OliveEvent.COVER_DISAPPEAR_START, 
                { this@OLivePhotoView.onCoverToVideoFromVideoToCover() }))
            
            addTransition(Transition(OliveState.COVER_TO_VIDEO, OliveState.VIDEO, OliveEvent.COVER_DISAPPEAR_END, 
                { this@OLivePhotoView.onVideoShown() }))
            
            addTransition(Transition(OliveState.VIDEO, OliveState.VIDEO_TO_COVER, OliveEvent.VIDEO_DISAPPEAR_START, 
                { this@OLivePhotoView.onVideoToCoverTransition() }))
            addTransition(Transition(OliveState.COVER_TO_VIDEO, OliveState.VIDEO_TO_COVER, OliveEvent.VIDEO_DISAPPEAR_START, 
                { this@OLivePhotoView.onVideoToCoverFromCoverToVideo() }))
            
            addTransition(Transition(OliveState.VIDEO_TO_COVER, OliveState.COVER, OliveEvent.VIDEO_DISAPPEAR_END, 
                { this@OLivePhotoView.onCoverShown() }))
            
            addTransition(Transition(OliveState.COVER, OliveState.VIDEO, OliveEvent.COVER_DISAPPEAR_DIRECT, 
                { this@OLivePhotoView.onCoverDisappearDirect() }))
            
            addTransition(Transition(OliveState.VIDEO_TO_COVER, OliveState.VIDEO, OliveEvent.COVER_DISAPPEAR_DIRECT, 
                { this@OLivePhotoView.onVideoToCoverHideCover() }))
            
            addTransition(Transition(OliveState.VIDEO, OliveState.COVER, OliveEvent.VIDEO_DISAPPEAR_DIRECT, 
                { this@OLivePhotoView.onCoverAppearVideoDisappear() }))
            
            addTransition(Transition(OliveState.COVER_TO_VIDEO, OliveState.COVER, OliveEvent.VIDEO_DISAPPEAR_DIRECT, 
                { this@OLivePhotoView.onCoverShownVideoGoneFromVideo() }))
            
            // Because it is registered from COVER too, VIDEO_DISAPPEAR_DIRECT leads to COVER from
            // every state except VIDEO_TO_COVER.
            addTransition(Transition(OliveState.COVER, OliveState.COVER, OliveEvent.VIDEO_DISAPPEAR_DIRECT, 
                { this@OLivePhotoView.onCoverShownVideoGone() }))
        }
        
        initAnimators()
    }
    
    companion object {
        private const val TAG = "OliveView"
        private const val DEFAULT_ANIM_DURATION = 180L
    }
    
    private fun initAnimators() {
        // Show fade: the value runs 0 to 1 over 180 ms and the update sets cover alpha to 1 minus
        // it, so the cover clears over the video; at value 0.25 the alpha is 0.75.
        showAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DEFAULT_ANIM_DURATION
            this.interpolator = this@OLivePhotoView.interpolator
            addUpdateListener { this@OLivePhotoView.onShowAnimationUpdate(it) }
        }
        
        // Hide fade: the value runs 1 to 0, so the same formula brings the cover from clear back
        // to opaque.
        hideAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = DEFAULT_ANIM_DURATION
            this.interpolator = this@OLivePhotoView.interpolator
            addUpdateListener { this@OLivePhotoView.onHideAnimationUpdate(it) }
        }
    }
    
    private fun onShowAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        image?.view?.alpha = 1f-value
    }
    
    private fun onHideAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        image?.view?.alpha = 1f-value
    }
    
    /**
     * A missing provider or video layer counts as not prepared.
     */
    private fun isVideoPrepared(): Boolean {
        return video?.isPrepared() ?: false
    }
    
    private fun onCoverToVideoTransition() {
        Logger.e(TAG) { "handle: 调用封面到视频过渡" }
        playShowAnimation()
    }
    
    private fun onCoverToVideoFromVideoToCover() {
        Logger.e(TAG) { "handle: 调用封面到视频过渡VIDEO_TO_COVER->COVER_TO_VIDEO" }
        playShowAnimation()
    }
    
    private fun onVideoToCoverTransition() {
        Logger.e(TAG) { "handle: 处理视频到封面过渡" }
        playHideAnimation()
    }
    
    private fun onVideoToCoverFromCoverToVideo() {
        Logger.e(TAG) { "handle: 处理视频到封面过渡COVER_TO_VIDEO->VIDEO_TO_COVER" }
        playHideAnimation()
    }
    
    private fun onCoverShown() {
        Logger.e(TAG) { "handle: 调用图片显示" }
        showImageOnly()
    }
    
    private fun onVideoShown() {
        Logger.e(TAG) { "handle: 调用视频显示" }
        showVideoOnly()
    }
    
    private fun onCoverDisappearDirect() {
        Logger.e(TAG) { "handle: 调用封面隐藏视频显示COVER->VIDEO" }
        showVideoOnly()
    }
    
    private fun onVideoToCoverHideCover() {
        Logger.e(TAG) { "handle: 调用封面隐藏视频显示VIDEO_TO_COVER->VIDEO" }
        showVideoOnly()
    }
    
    private fun onCoverAppearVideoDisappear() {
        Logger.e(TAG) { "handle: 调用封面显示视频消失VIDEO->COVER" }
        showImageOnly()
    }
    
    private fun onCoverShownVideoGoneFromVideo() {
        Logger.e(TAG) { "handle: 调用封面显示视频消失COVER_TO_VIDEO->COVER" }
        showImageOnly()
    }
    
    private fun onCoverShownVideoGone() {
        Logger.e(TAG) { "handle: 调用封面显示视频消失COVER->COVER" }
        showImageOnly()
    }
    
    /**
     * Listeners are removed before cancel because cancel also calls onAnimationEnd, which would
     * otherwise send COVER_DISAPPEAR_END after the cover has been restored.
     */
    private fun showImageOnly() {
        removeCallbacks(pendingAction)
        showAnimator?.removeAllListeners()
        showAnimator?.cancel()
        
        image?.view?.visibility = View.VISIBLE
        image?.view?.alpha = 1f
        video?.view?.alpha = 0f
    }
    
    /**
     * If the video is not ready, this returns and leaves the views as they are. Otherwise the hide
     * fade is cancelled with its listeners stripped, so no VIDEO_DISAPPEAR_END is sent, and the
     * cover is hidden over an opaque video.
     */
    private fun showVideoOnly() {
        if (!isVideoPrepared()) {
            Logger.d(TAG, "video not prepared")
            return
        }
        
        hideAnimator?.removeAllListeners()
        hideAnimator?.cancel()
        
        image?.view?.visibility = View.INVISIBLE
        video?.view?.alpha = 1f
    }
    
    /**
     * While the video is not prepared, each call posts pendingAction to this view's message queue
     * and returns, so the attempt repeats on a later loop pass and the machine stays in
     * COVER_TO_VIDEO.
     */
    private fun playShowAnimation() {
        if (!isVideoPrepared()) {
            Logger.d(TAG, "video not prepared")
            post(pendingAction)
            return
        }
        
        hideAnimator?.removeAllListeners()
        hideAnimator?.cancel()
        
        // Listeners are cleared and re-added on each run so they don't stack. The first makes both
        // layers visible, with the video opaque under the fading cover. The second sends
        // COVER_DISAPPEAR_END, moving COVER_TO_VIDEO to VIDEO, which calls showVideoOnly.
        showAnimator?.removeAllListeners()
        showAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                video?.view?.visibility = View.VISIBLE
                image?.view?.visibility = View.VISIBLE
                video?.view?.alpha = 1f
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        showAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                notifyEvent(OliveEvent.COVER_DISAPPEAR_END)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        showAnimator?.start()
    }
    
    private fun playHideAnimation() {
        // A queued retry must not restart the show animation once a hide has begun.
        removeCallbacks(pendingAction)
        // Stripping the show listeners before cancel keeps the cancelled show from sending
        // COVER_DISAPPEAR_END into the reversed transition.
        showAnimator?.removeAllListeners()
        showAnimator?.cancel()
        
        hideAnimator?.removeAllListeners()
        // Mirror of the show setup: both layers are visible while the cover fades back in. On end,
        // VIDEO_DISAPPEAR_END moves VIDEO_TO_COVER to COVER, which calls showImageOnly.
        hideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                image?.view?.visibility = View.VISIBLE
                video?.view?.visibility = View.VISIBLE
                video?.view?.alpha = 1f
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        hideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                notifyEvent(OliveEvent.VIDEO_DISAPPEAR_END)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        hideAnimator?.start()
    }
    
    /**
     * The video is added before the image so the FrameLayout draws the cover on top of it.
     */
    fun setProvider(provider: OliveLayerProvider) {
        removeView(image?.view)
        removeView(video?.view)
        this.provider = provider
        addView(provider.videoLayer().view)
        addView(provider.imageLayer().view)
        
        // A running hide fade is stopped without its listeners, and the state machine is brought
        // back to COVER.
        hideAnimator?.removeAllListeners()
        hideAnimator?.cancel()
        // From VIDEO_TO_COVER, the END event reaches COVER and DIRECT then loops COVER to COVER.
        // From VIDEO, COVER_TO_VIDEO or COVER, only DIRECT has a transition, and it ends in COVER.
        notifyEvent(OliveEvent.VIDEO_DISAPPEAR_END)
        notifyEvent(OliveEvent.VIDEO_DISAPPEAR_DIRECT)
        showImageOnly()
    }
    
    /**
     * Entry for callers outside the view; the animators' end listeners send their END events
     * through here too.
     */
    fun notifyEvent(event: OliveEvent) {
        stateMachine.sendEvent(event)
    }
}
