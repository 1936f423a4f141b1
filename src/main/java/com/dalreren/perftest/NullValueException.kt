/*
 * An open NullPointerException subtype with an optional message.
 */
package com.dalreren.perftest

open class NullValueException : NullPointerException {

    constructor()

    constructor(s: String?) : super(s)
}
