package com.dalreren.perftest;

import com.oplus.community.profile.ui.UserIdActivity;

/**
 * Callback that receives a UserIdActivity through onInjected.
 */
public interface UserIdListener{
    public void onInjected(UserIdActivity userIdActivity);
}
