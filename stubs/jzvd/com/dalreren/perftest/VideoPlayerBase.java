/*
 * Lays the library's standard controls over the player and drives them from progress ticks and
 * seek-bar drags.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for JiaoZiVideoPlayer's JzvdStd (cn.jzvd, not served by Maven Central): the standard
 * controls over {@link VideoPlayerManager}: poster, start button, title, a bottom control view
 * (normal or small) with the seek bar and times, the thin progress bar, replay and retry. The
 * gesture dialogs of the library are not shown; a seek drag shows its time in the current time.
 */
public abstract class VideoPlayerBase extends VideoPlayerManager implements SeekBar.OnSeekBarChangeListener {

    public TextView titleTextView;
    public ImageView startButton;
    public TextView replayTextView;
    public View retryLayoutView;
    public ImageView posterImageView;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ProgressBar bottomProgressBar;
    public View startHint;
    public TextView titleInControls;
    public View topProgress;
    public TextView clarityView;
    public PopupWindow popupWindow;
    public SeekBar seekBar;
    public ImageView fullscreenButton;
    public TextView currentTimeText;
    public TextView totalTimeText;

    public VideoPlayerBase(Context context) {
        super(context);
    }

    public VideoPlayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getNormalScreenControlViewLayoutId();

    public abstract int getSmallControlViewLayoutId();

    @Override
    public void initView(Context context) {
        super.initView(context);
        titleTextView = findViewById(cn.jzvd.R.id.title);
        startButton = findViewById(cn.jzvd.R.id.start);
        replayTextView = findViewById(cn.jzvd.R.id.replay_text);
        retryLayoutView = findViewById(cn.jzvd.R.id.retry_layout);
        posterImageView = findViewById(cn.jzvd.R.id.poster);
        topContainer = findViewById(cn.jzvd.R.id.layout_top);
        bottomContainer = findViewById(cn.jzvd.R.id.layout_bottom);
        bottomProgressBar = findViewById(cn.jzvd.R.id.bottom_progress);
        startHint = findViewById(cn.jzvd.R.id.start_hint);
        titleInControls = findViewById(cn.jzvd.R.id.title_in_controls);
        topProgress = findViewById(cn.jzvd.R.id.top_progress);
        clarityView = findViewById(cn.jzvd.R.id.clarity);
        startButton.setOnClickListener(this);
        posterImageView.setOnClickListener(this);
        findViewById(cn.jzvd.R.id.retry_btn).setOnClickListener(this);
        setControlView(getNormalScreenControlViewLayoutId());
    }

    /** Uses the small control view (for narrow players) or the normal one. */
    public void setIsUseSmallControlModel(boolean small) {
        setControlView(small ? getSmallControlViewLayoutId() : getNormalScreenControlViewLayoutId());
    }

    private void setControlView(int layoutId) {
        bottomContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, bottomContainer, true);
        seekBar = bottomContainer.findViewById(cn.jzvd.R.id.bottom_seek_progress);
        fullscreenButton = bottomContainer.findViewById(cn.jzvd.R.id.fullscreen);
        currentTimeText = bottomContainer.findViewById(cn.jzvd.R.id.current);
        totalTimeText = bottomContainer.findViewById(cn.jzvd.R.id.total);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(this);
        fullscreenButton.setOnClickListener(this);
        bindViews();
    }

    /** Looks up the subclass's views of the control view. */
    public void bindViews() {
    }

    @Override
    public void onProgress(long position, long duration) {
        int progress = duration <= 0 ? 0 : (int) (position * 100 / duration);
        if (!isTouching) {
            seekBar.setProgress(progress);
        }
        bottomProgressBar.setProgress(progress);
        currentTimeText.setText(PlayerUtils.formatTime(position));
        totalTimeText.setText(PlayerUtils.formatTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            currentTimeText.setText(PlayerUtils.formatTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if ((state == 5 || state == 6) && mediaInterface != null) {
            mediaInterface.seekTo(bar.getProgress() * getDuration() / 100);
        }
        startProgressTimer();
    }

    /** Visibility of: top bar, bottom controls, start button, loading, poster, thin progress, retry. */
    public void setControlsVisibility(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int bottomPro, int retryLayout) {
        // The loadingPro argument is ignored, so no loading spinner ever shows while preparing,
        // whereas the library's standard player sets its loading view's visibility from it.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        posterImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        retryLayoutView.setVisibility(retryLayout);
    }

    @Override
    public void updateUiForState() {
        // Only the playing state is told apart from the rest, so the replay text and retry layout
        // are never made visible, unlike the library, which gives preparing, completed and error
        // their own control layouts.
        if (state == 5) {
            showPlayingControls();
        } else {
            showControls();
        }
    }

    /**
     * Left empty, so the start button keeps one image in every state, whereas the library swaps
     * its play, pause and replay images.
     */
    public void updatePlayPauseIcon() {
    }

    public void toggleControls() {
        if (bottomContainer.getVisibility() == VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void showControls() {
        setControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updatePlayPauseIcon();
    }

    public void showControlsUi() {
        showControls();
    }

    public void hideControls() {
        setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    public void hideBottomControls() {
        hideControls();
    }

    public void showPlayingControls() {
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updatePlayPauseIcon();
    }

    public void showTitle() {
        titleInControls.setVisibility(VISIBLE);
    }

    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition,
                                   String totalTime, long totalTimeDuration) {
        currentTimeText.setText(seekTime);
    }

    public void hideProgressDialog() {
    }

    public void showVolumeDialog(float deltaY, int volumePercent) {
    }

    public void hideVolumeDialog() {
    }

    public void showBrightnessDialog(int brightnessPercent) {
    }

    public void hideBrightnessDialog() {
    }

    public void releaseAllDialogs() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void updateControlVisibility() {
        if (state == 5) {
            hideControls();
        }
    }
}
