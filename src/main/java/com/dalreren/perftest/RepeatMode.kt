/*
 * Defines the two repeat modes, Restart and Reverse, as constants.
 */
package com.dalreren.perftest

public enum class RepeatMode {
    Restart,
    Reverse,
    ;

}
