/*
 * Names three touch input modes; the enum itself holds no behavior.
 */
package com.dalreren.perftest

enum class TouchInputMode {
    Default,
    UserInput,
    PreventUserInput
}
