package com.dalreren.perftest;

import com.oplus.community.screens.TransferLoginActivity;

/**
 * The entry point the Hilt base of TransferLoginActivity casts its component to for injecting it.
 */
public interface TransferLoginActivityInjector {
    void injectTransferLoginActivity(TransferLoginActivity transferLoginActivity);
}
