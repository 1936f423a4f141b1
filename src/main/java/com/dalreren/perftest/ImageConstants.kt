/*
 * Subclass of BaseConstants that cannot be constructed from outside.
 */
package com.dalreren.perftest

public class ImageConstants private constructor() : BaseConstants()
