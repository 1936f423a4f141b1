package com.dalreren.perftest;

import android.view.View;

/** The cover layer of a motion photo: the view that shows the still image. */
public interface ImageAttachment {
    View getView();
}
