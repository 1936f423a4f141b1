package com.dalreren.perftest;

import android.view.View;

/** The video layer of a motion photo: the view the video plays in. */
public interface VideoView {
    View getView();
}
