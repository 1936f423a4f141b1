package com.dalreren.perftest

/**
 * Because the constructor is private, only code inside this class body can subclass it.
 */
abstract class PrivateConstructorBase private constructor()
