package com.oplus.community.testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import standin.keystore.AndroidKeyStoreStandIn

/**
 * Puts the device services the host lacks in place before each test's application starts: the
 * Android Keystore stand-in. Robolectric finds it through META-INF/services.
 */
class HostStandInsPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AndroidKeyStoreStandIn.install()
    }
}
