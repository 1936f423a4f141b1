/*
 * Final class declaring no fields or methods of its own.
 */
package com.dalreren.perftest;

public final class Placeholder {
}
