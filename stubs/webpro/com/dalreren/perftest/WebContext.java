package com.dalreren.perftest;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the web bridge framework's host of a JS call (WebPro jsapi; the tree also names it
 * IJsApiFragment, HostFragment and UwsFragmentInterface): the web fragment whose page made the call.
 */
public interface WebContext {
    FragmentActivity getActivity();
}
