/*
 * Abstract route holding a mutable argument Bundle, whose open hooks by default never intercept
 * navigation and do nothing on reset.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Bundle

/**
 * Base class for navigation routes.
 */
public abstract class NavigationRoute {

    /**
     * Subclasses may override this; the base returns 5.
     */
    public open val routeType: Int
        get() = 5

    public var arguments: Bundle = Bundle()

    public open fun shouldInterceptNavigation(context: Context, navigator: ActivityRouter): Boolean = false

    public open fun onReset() {}

}
