/*
 * Runs one platform MediaPlayer per player into a TextureView, moves through the library's state
 * numbers and keeps a single current player across all instances, while leaving out much of the
 * library player's behaviour.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.LinkedList;

/**
 * Stand-in for JiaoZiVideoPlayer's Jzvd (cn.jzvd, not served by Maven Central): the player's
 * states, its media interface (the platform MediaPlayer drawing into a TextureView), the progress
 * and control-dismiss timers, full screen, and the one player playing at a time.
 *
 * <p>States: -1 idle, 0 normal, 1 preparing, 2 preparing to change url, 3 preparing to play,
 * 4 prepared, 5 playing, 6 paused, 7 completed, 8 error. Screen types: 0 normal, 1 full screen.
 */
public abstract class VideoPlayerManager extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener {

    /** The containers players left for full screen, newest last. */
    public static final LinkedList<ViewGroup> containerList = new LinkedList<>();
    private static VideoPlayerManager currentJzvd;

    public int state = -1;
    public int screenType = 0;
    public VideoDataSource dataSource;
    public long seekToInAdvance;
    public MediaInterface mediaInterface;
    public Class<?> mediaInterfaceClass = MediaInterface.class;
    public int videoWidth;
    public int videoHeight;
    public int savedMinWidth;
    public int savedMinHeight;
    public boolean visible;
    public Context applicationContext;
    public AudioManager audioManager;
    /**
     * The listener is never registered, and audioManager is never set, so losing audio focus does
     * not pause playback, unlike the library, which requests audio focus when a video starts.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && currentJzvd != null && currentJzvd.state == 5) {
            pauseCurrent();
        }
    };
    protected boolean isTouching;
    protected boolean changingPosition;
    protected boolean changingVolume;
    protected boolean changingBrightness;
    protected float touchStartX;
    protected float touchStartY;
    protected long startPosition;
    protected long newPosition;
    protected int startVolume;
    protected float startBrightness;
    protected int seekRatio = 1;
    protected int screenHeight;
    protected ViewGroup textureViewContainer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (state == 5 || state == 6) {
                onProgress(getCurrentPosition(), getDuration());
                handler.postDelayed(this, 300);
            }
        }
    };
    private final Runnable dismissControls = this::updateControlVisibility;
    private View fullScreenPlaceholder;

    public VideoPlayerManager(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public abstract int getLayoutId();

    /** Inflates the layout; subclasses look up their views after calling it. */
    public void initView(Context context) {
        View.inflate(context, getLayoutId(), this);
        applicationContext = context.getApplicationContext();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        textureViewContainer = findViewById(cn.jzvd.R.id.surface_container);
        if (textureViewContainer != null) {
            textureViewContainer.setOnClickListener(this);
            textureViewContainer.setOnTouchListener(this);
        }
    }

    public void setUp(VideoDataSource dataSource, long seekToInAdvance) {
        setUpData(dataSource, seekToInAdvance, mediaInterfaceClass);
    }

    public void setUpData(VideoDataSource dataSource, long seekToInAdvance, Class<?> mediaInterfaceClass) {
        this.dataSource = dataSource;
        this.seekToInAdvance = seekToInAdvance;
        this.mediaInterfaceClass = mediaInterfaceClass;
        state = 0;
        onDataSourceSet();
    }

    /** Called once a data source is set. */
    public void onDataSourceSet() {
    }

    /** A player for the same video, to stand in this one's place; null when none can be made. */
    public VideoPlayerManager createCopy() {
        return null;
    }

    /** Starts playing the data source: this becomes the current player. */
    public void startVideo() {
        if (currentJzvd != null && currentJzvd != this) {
            currentJzvd.resetPlayer();
        }
        setCurrentJzvd(this);
        // Always builds this MediaInterface: mediaInterfaceClass, though stored by setUpData, is
        // not read, whereas the library instantiates that class so another playback engine can be
        // plugged in.
        mediaInterface = new MediaInterface(this);
        if (textureViewContainer != null) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(mediaInterface);
            textureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        android.app.Activity activity = PlayerUtils.getActivity(getContext());
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        onStatePreparing();
    }

    public void startPlaying() {
        startVideo();
    }

    /** Stops and releases the media, back to the normal state. */
    public void resetPlayer() {
        cancelProgressTimer();
        if (mediaInterface != null) {
            mediaInterface.release();
            mediaInterface = null;
        }
        if (textureViewContainer != null && textureViewContainer.getChildAt(0) instanceof TextureView) {
            textureViewContainer.removeViewAt(0);
        }
        state = 0;
        updateUiForState();
    }

    public void onStatePreparing() {
        state = 1;
        updateUiForState();
    }

    public void onPrepared() {
        state = 4;
        if (mediaInterface != null) {
            mediaInterface.start();
        }
        onStatePlaying();
    }

    /**
     * Unlike the library, which seeks to seekToInAdvance when playback first begins, this starts
     * wherever the media player is and never reads that value.
     */
    public void onStatePlaying() {
        state = 5;
        startProgressTimer();
        updateUiForState();
    }

    public void onStatePause() {
        state = 6;
        startProgressTimer();
        updateUiForState();
    }

    public void onAutoCompletion() {
        state = 7;
        cancelProgressTimer();
        updateUiForState();
    }

    public void onStateError() {
        state = 8;
        cancelProgressTimer();
        updateUiForState();
    }

    /** Shows the controls of the current state. */
    public void updateUiForState() {
    }

    /** Hides the controls once the dismiss timer fires. */
    public void updateControlVisibility() {
    }

    /** Shows the position of the playing media. */
    public void onProgress(long position, long duration) {
    }

    public long getCurrentPosition() {
        return mediaInterface == null ? 0 : mediaInterface.getCurrentPosition();
    }

    public long getDuration() {
        return mediaInterface == null ? 0 : mediaInterface.getDuration();
    }

    public void startProgressTimer() {
        cancelProgressTimer();
        handler.post(progressTick);
    }

    public void cancelProgressTimer() {
        handler.removeCallbacks(progressTick);
    }

    public void restartDismissTimer() {
        cancelDismissTimer();
        handler.postDelayed(dismissControls, 2500);
    }

    public void cancelDismissTimer() {
        handler.removeCallbacks(dismissControls);
    }

    /** Moves this player into the activity's content, full screen; [restoreFromFullScreen] undoes it. */
    public void enterFullScreen() {
        // Only moves the view into the content frame; unlike the library, it neither turns the
        // activity to landscape nor hides the status and navigation bars.
        android.app.Activity activity = PlayerUtils.getActivity(getContext());
        ViewGroup parent = (ViewGroup) getParent();
        if (activity == null || parent == null) {
            return;
        }
        savedMinWidth = getMinimumWidth();
        savedMinHeight = getMinimumHeight();
        VideoPlayerManager copy = createCopy();
        fullScreenPlaceholder = copy != null ? copy : new View(getContext());
        int index = parent.indexOfChild(this);
        parent.removeView(this);
        parent.addView(fullScreenPlaceholder, index, getLayoutParams());
        containerList.add(parent);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        visible = true;
        setFullScreenLayout();
    }

    public void restoreFromFullScreen() {
        ViewGroup parent = containerList.pollLast();
        if (parent == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        int index = parent.indexOfChild(fullScreenPlaceholder);
        ViewGroup.LayoutParams params = fullScreenPlaceholder.getLayoutParams();
        parent.removeView(fullScreenPlaceholder);
        parent.addView(this, Math.max(index, 0), params);
        fullScreenPlaceholder = null;
        visible = false;
        setNormalScreenLayout();
    }

    public void setFullScreenLayout() {
        screenType = 1;
    }

    public void setNormalScreenLayout() {
        screenType = 0;
    }

    /** Called with the new width when the player's size changes. */
    public void onSizeChanged(int width) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onSizeChanged(w);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screenType == 0 && videoWidth > 0 && videoHeight > 0
                && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * videoHeight / videoWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does nothing, so clicks on the video surface, start button, poster, retry and full-screen
     * buttons have no effect unless a subclass overrides this; the library starts, pauses, resumes
     * or goes full screen from them.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Handles no gesture, so drags on the video never seek or change volume or brightness as the
     * library's do, and the touch fields above are never filled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public static VideoPlayerManager getCurrentJzvd() {
        return currentJzvd;
    }

    public static void setCurrentJzvd(VideoPlayerManager player) {
        currentJzvd = player;
    }

    /** Stops the current player, if any. */
    public static void releaseAll() {
        if (currentJzvd != null) {
            currentJzvd.resetPlayer();
            currentJzvd = null;
        }
    }

    /** Forgets the containers of full-screen players. */
    public static void clearCache() {
        containerList.clear();
    }

    public static void pauseCurrent() {
        if (currentJzvd != null && currentJzvd.state == 5 && currentJzvd.mediaInterface != null) {
            currentJzvd.mediaInterface.pause();
            currentJzvd.onStatePause();
        }
    }

    public static void resumeCurrent() {
        if (currentJzvd != null && currentJzvd.state == 6 && currentJzvd.mediaInterface != null) {
            currentJzvd.mediaInterface.start();
            currentJzvd.onStatePlaying();
        }
    }

    /**
     * Plays the player's current url with the platform MediaPlayer into the TextureView's surface,
     * reporting back to the player on the main thread.
     */
    public static class MediaInterface implements TextureView.SurfaceTextureListener {
        private final VideoPlayerManager player;
        private MediaPlayer mediaPlayer;
        private Surface surface;

        public MediaInterface(VideoPlayerManager player) {
            this.player = player;
        }

        /** Opens the current url; the player hears onPrepared or onStateError. */
        public void prepare() {
            release();
            Object url = player.dataSource == null ? null : player.dataSource.getCurrentUrl();
            if (url == null) {
                return;
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(player.dataSource.looping);
                mediaPlayer.setOnPreparedListener(mp -> player.onPrepared());
                mediaPlayer.setOnCompletionListener(mp -> player.onAutoCompletion());
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    player.onStateError();
                    return true;
                });
                mediaPlayer.setDataSource(player.getContext(), android.net.Uri.parse(url.toString()),
                        player.dataSource.headerMap);
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                }
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                player.onStateError();
            }
        }

        public void start() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        public void seekTo(long time) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) time);
            }
        }

        public void setVolume(float left, float right) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(left, right);
            }
        }

        public long getCurrentPosition() {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }

        public long getDuration() {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        }

        public void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            prepare();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            release();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
