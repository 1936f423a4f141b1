package com.dalreren.perftest;

import com.oplus.community.screens.GalleryActivity;

/**
 * The entry point the Hilt base of GalleryActivity casts its component to for injecting it.
 */
public interface GalleryActivityInjector {
    void injectGalleryActivity(GalleryActivity galleryActivity);
}
